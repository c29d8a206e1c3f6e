/*
 * Delivers a stream-closed event. Both native buffers are decoded to strings with
 * FfiConverterString.lift, which also frees them, and the delegate then receives the id and the
 * reason.
 */
package io.livekit.ffi

import bridge.IncomingDataStreamManagerDelegate

class StreamClosedAction (
    val handler: IncomingDataStreamManagerDelegate,
    val idBuffer: RustBuffer.ByValue,
    val reasonBuffer: RustBuffer.ByValue
): () -> Unit {
    override fun invoke(): kotlin.Unit {
        val streamId = FfiConverterString.lift(idBuffer)

        val reason = FfiConverterString.lift(reasonBuffer)

        handler.onStreamClosed(streamId, reason)
        return kotlin.Unit
    }
}
