/*
 * Defers writing one chunk to a writer's native side until run is called.
 */
package io.livekit.android.room.datastream

/** Writes one chunk to the FFI writer of [destination]. */
internal class WriterDestinationWriteBlock<T>(
    private val destination: DataStreams.WriterDestination<T>,
    private val data: T,
) {

    suspend fun run() {
        destination.writeToFfi(data)
    }
}
