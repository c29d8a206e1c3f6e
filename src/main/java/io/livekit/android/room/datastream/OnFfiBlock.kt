/*
 * Holds a suspending body and runs it only when run is called.
 */
package io.livekit.android.room.datastream

/**
 * Runs [body] for `onFfi` and returns its result.
 */
internal class OnFfiBlock(
    private val body: suspend () -> Any?,
) {

    suspend fun run(): Any? = body()
}
