/*
 * Passes a native byte-stream-opened event to the Kotlin delegate registered under uniffiHandle,
 * as ByteStreamOpenedAction: the stream as a ByteStreamReaderHandle and identity as a String. An
 * Exception from lifting or from the delegate does not reach the native caller. Instead it becomes
 * an error status whose error_buf holds the UTF-8 stack trace.
 */
package io.livekit.ffi

import com.sun.jna.Pointer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

internal object uniffiCallbackInterfaceIncomingDataStreamManagerDelegateOnByteStreamOpened : UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod0 {
    override fun callback(`uniffiHandle`: Long, `uniffiArgStreamId`: Long, `identity`: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
        val uniffiObj = IncomingDataStreamHandleMap.get(uniffiHandle)
        // Lifting happens inside the lambda, so a decoding failure of identity is caught by the
        // same handler as a delegate failure.
        val makeCall : () -> Unit =
            {
                ByteStreamOpenedAction(uniffiObj, uniffiArgStreamId, identity)()
            }

        try {
            makeCall()
        } catch (e: Exception) {
            // Report the failure with its stack trace in the call status
            val message = try {
                e.stackTraceToString()
            } catch (t: Throwable) {
                ""
            }
            uniffiCallStatus.code = 2
            val byteBuf = Charsets.UTF_8.newEncoder().run {
                onMalformedInput(CodingErrorAction.REPLACE)
                encode(CharBuffer.wrap(message))
            }
            // The buffer is sized to the exact encoded byte count, so a 120-byte trace allocates
            // 120 bytes.
            val errorBuf = RustBuffer.alloc(byteBuf.limit().toULong())
            errorBuf.asByteBuffer()!!.put(byteBuf)
            uniffiCallStatus.error_buf = errorBuf
        }
    }
}
