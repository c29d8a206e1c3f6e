/*
 * Defers closing a writer's native side, with an optional reason, until run is called.
 */
package io.livekit.android.room.datastream

/** Closes the FFI writer of [destination]. */
internal class WriterDestinationCloseBlock(
    private val destination: DataStreams.WriterDestination<*>,
    private val reason: String?,
) {

    suspend fun run() {
        destination.closeFfi(reason)
    }
}
