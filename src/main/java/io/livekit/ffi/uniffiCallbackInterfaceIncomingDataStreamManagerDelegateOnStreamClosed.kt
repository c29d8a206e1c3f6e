/*
 * Passes a native stream-closed event to the delegate found under uniffiHandle, lifting both the
 * stream id and identity from native buffers as Strings. A thrown Exception is caught and returned
 * through uniffiCallStatus with code 2 and the stack trace in error_buf, so the native side sees a
 * status instead of an exception.
 */
package io.livekit.ffi

import com.sun.jna.Pointer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

internal object uniffiCallbackInterfaceIncomingDataStreamManagerDelegateOnStreamClosed : UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod2 {
    override fun callback(`uniffiHandle`: Long, `streamId`: RustBuffer.ByValue, `identity`: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
        val uniffiObj = IncomingDataStreamHandleMap.get(uniffiHandle)
        // Both lifts run inside the lambda, so a failure decoding either buffer is reported the
        // same way as a delegate failure.
        val makeCall : () -> Unit =
            {
                StreamClosedAction(uniffiObj, streamId, identity)()
            }

        try {
            makeCall()
        } catch (e: Exception) {
            // Report the failure with its stack trace in the call status
            val message = try {
                // If building the trace itself throws, an empty message is sent.
                e.stackTraceToString()
            } catch (t: Throwable) {
                ""
            }
            uniffiCallStatus.code = 2
            val byteBuf = Charsets.UTF_8.newEncoder().run {
                onMalformedInput(CodingErrorAction.REPLACE)
                encode(CharBuffer.wrap(message))
            }
            val errorBuf = RustBuffer.alloc(byteBuf.limit().toULong())
            errorBuf.asByteBuffer()!!.put(byteBuf)
            uniffiCallStatus.error_buf = errorBuf
        }
    }
}
