/*
 * Passes a native signal request, lifted from its buffer as a String, to the delegate registered
 * in LocalDataTrackHandleMap under uniffiHandle. The call runs synchronously on the calling
 * thread. A thrown Exception is turned into code 2 plus a stack-trace error_buf in
 * uniffiCallStatus.
 */
package io.livekit.ffi

import com.sun.jna.Pointer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

internal object uniffiCallbackInterfaceLocalDataTrackManagerDelegateOnSignalRequest : UniffiCallbackInterfaceLocalDataTrackManagerDelegateMethod0 {
    override fun callback(`uniffiHandle`: Long, `request`: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
        val uniffiObj = LocalDataTrackHandleMap.get(uniffiHandle)
        // Decoding the request inside the lambda keeps its failures within the catch below.
        val makeCall : () -> Unit =
            {
                uniffiObj.`onSignalRequest`(FfiConverterString.lift(`request`), )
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
            val errorBuf = RustBuffer.alloc(byteBuf.limit().toULong())
            errorBuf.asByteBuffer()!!.put(byteBuf)
            uniffiCallStatus.error_buf = errorBuf
        }
    }
}
