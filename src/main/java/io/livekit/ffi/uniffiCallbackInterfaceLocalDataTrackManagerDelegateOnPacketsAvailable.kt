/*
 * Hands a list of byte-array packets from native code to the delegate registered in
 * LocalDataTrackHandleMap under uniffiHandle. The packets buffer is lifted into a Kotlin sequence
 * before the call. Any Exception is captured into uniffiCallStatus with code 2 and a UTF-8 stack
 * trace in error_buf.
 */
package io.livekit.ffi

import com.sun.jna.Pointer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

internal object uniffiCallbackInterfaceLocalDataTrackManagerDelegateOnPacketsAvailable : UniffiCallbackInterfaceLocalDataTrackManagerDelegateMethod1 {
    override fun callback(`uniffiHandle`: Long, `packets`: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
        val uniffiObj = LocalDataTrackHandleMap.get(uniffiHandle)
        // Lifting the packets inside this lambda means malformed packet data is reported through
        // the status like a delegate failure.
        val makeCall : () -> Unit =
            {
                uniffiObj.`onPacketsAvailable`(FfiConverterSequenceByteArray.lift(`packets`), )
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
