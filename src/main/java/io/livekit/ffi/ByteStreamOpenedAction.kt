/*
 * Delivers a byte-stream-opened event. The stream id is wrapped in ByteStreamReaderHandle, and the
 * native buffer is copied out and decoded as UTF-8 before the delegate sees it.
 */
package io.livekit.ffi

import bridge.IncomingDataStreamManagerDelegate

class ByteStreamOpenedAction(
    val handler: IncomingDataStreamManagerDelegate,
    val streamId: Long,
    val data: RustBuffer.ByValue
): () -> Unit {
    override fun invoke(): kotlin.Unit {
        handler.onByteStreamOpened(ByteStreamReaderHandle(streamId), data.let {
                try {
                    val bytes = ByteArray(it.len.toInt())
                    it.asByteBuffer()!!.get(bytes)
                    bytes.toString(Charsets.UTF_8)
                } finally {
                    RustBuffer.free(it)
                }
            })
    }
}
