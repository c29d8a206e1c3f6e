/*
 * Passes a native text-stream-opened event to the delegate found under uniffiHandle, as
 * TextStreamOpenedCallback: the stream as a TextStreamReaderHandle and the String identity. It follows the same error path as the byte-stream
 * callback: a caught Exception sets code 2 and stores the stack trace, encoded as UTF-8, in a
 * freshly allocated RustBuffer.
 */
package io.livekit.ffi

import com.sun.jna.Pointer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

internal object uniffiCallbackInterfaceIncomingDataStreamManagerDelegateOnTextStreamOpened : UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod1 {
    override fun callback(`uniffiHandle`: Long, `uniffiArgStreamId`: Long, `identity`: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
        val uniffiObj = IncomingDataStreamHandleMap.get(uniffiHandle)
        val makeCall : () -> Unit =
            {
                TextStreamOpenedCallback(uniffiObj, uniffiArgStreamId, identity)()
            }

        try {
            makeCall()
        } catch (e: Exception) {
            // Report the failure with its stack trace in the call status
            val message = try {
                // stackTraceToString is wrapped in its own try so that a failure here still leaves
                // a reportable, empty message.
                e.stackTraceToString()
            } catch (t: Throwable) {
                ""
            }
            uniffiCallStatus.code = 2
            val byteBuf = Charsets.UTF_8.newEncoder().run {
                onMalformedInput(CodingErrorAction.REPLACE)
                encode(CharBuffer.wrap(message))
            }
            // The allocation equals the encoded byte count, so the whole message fits exactly.
            val errorBuf = RustBuffer.alloc(byteBuf.limit().toULong())
            errorBuf.asByteBuffer()!!.put(byteBuf)
            uniffiCallStatus.error_buf = errorBuf
        }
    }
}
