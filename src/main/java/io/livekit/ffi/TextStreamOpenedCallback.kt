/*
 * Runs once a text stream opens. It copies the Rust-owned buffer into a UTF-8 string and frees
 * that buffer even if the copy throws. It then passes the reader handle and the string to the
 * delegate.
 */
package io.livekit.ffi

import bridge.IncomingDataStreamManagerDelegate

class TextStreamOpenedCallback(
    val handler: IncomingDataStreamManagerDelegate,
    val streamHandle: Long,
    val rustBuffer: RustBuffer.ByValue,
) : () -> Unit {
    override fun invoke() {
        val reader = TextStreamReaderHandle(streamHandle)

        val info = try {
            val byteArr = ByteArray(rustBuffer.len.toInt())
            rustBuffer.asByteBuffer()!!.get(byteArr)
            String(byteArr, Charsets.UTF_8)
        } finally { // ensures that no memory is leaked
            RustBuffer.free(rustBuffer)
        }

        handler.onTextStreamOpened(reader, info)
    }
}
