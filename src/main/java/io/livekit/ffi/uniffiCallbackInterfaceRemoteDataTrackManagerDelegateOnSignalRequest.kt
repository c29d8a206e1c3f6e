/*
 * Handles a native callback that carries a signal request. The delegate registered under
 * uniffiHandle in DataTrackManagerHandleConverter's handle map is passed to SignalRequestAction
 * together with the raw request buffer. If the action throws, the call status gets code 2 and the
 * exception's stack trace is copied, as UTF-8, into a newly allocated error buffer.
 */
package io.livekit.ffi

import bridge.RemoteDataTrackManagerDelegate
import com.sun.jna.Pointer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

internal object `uniffiCallbackInterfaceRemoteDataTrackManagerDelegate$onSignalRequest`:
    UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod0 {
    override fun callback(`uniffiHandle`: Long,`request`: RustBuffer.ByValue,`uniffiOutReturn`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus,
    ) {
        // The lookup and cast run before the try block, so any exception they throw is not caught
        // here.
        val uniffiObj = DataTrackManagerHandleConverter.handleMap.get(uniffiHandle) as RemoteDataTrackManagerDelegate
        try {
            SignalRequestAction(uniffiObj, request).invoke()
        } catch (e: kotlin.Exception) {
            val err = try { e.stackTraceToString() } catch (ignored: Throwable) { "" }
            // failure: status code 2, stack trace returned as a UTF-8 error buffer
            uniffiCallStatus.code = 2
            val byteBuf = Charsets.UTF_8.newEncoder().run {
                onMalformedInput(CodingErrorAction.REPLACE)
                encode(CharBuffer.wrap(err))
            }
            val rbuf = RustBuffer.alloc(byteBuf.limit().toULong())
            rbuf.asByteBuffer()!!.put(byteBuf)
            uniffiCallStatus.error_buf = rbuf
        }
    }
}
