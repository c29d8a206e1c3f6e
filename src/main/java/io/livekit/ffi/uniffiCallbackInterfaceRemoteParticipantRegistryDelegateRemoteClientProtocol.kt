/*
 * Answers a native query for a participant's client protocol, which is returned through an
 * IntByReference out-parameter. The registry under uniffiHandle goes, with the identity buffer,
 * into RemoteClientProtocolAction. ReturnClientProtocolAction then receives that result and the
 * out-parameter. An exception from either action becomes call status code 2, with the stack trace
 * placed as UTF-8 bytes in a newly allocated RustBuffer.
 */
package io.livekit.ffi

import app.ffi.bridge.RemoteParticipantRegistry
import com.sun.jna.ptr.IntByReference
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

internal object `uniffiCallbackInterfaceRemoteParticipantRegistryDelegate$remoteClientProtocol`:
    UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod0 {
    override fun callback(`uniffiHandle`: Long,`identity`: RustBuffer.ByValue,`uniffiOutReturn`: IntByReference,`uniffiCallStatus`: UniffiRustCallStatus,
    ) {
        val uniffiObj = ManagerHandleConverter.handleMap.get(uniffiHandle) as RemoteParticipantRegistry
        try {
            ReturnClientProtocolAction(uniffiOutReturn).invoke(
                RemoteClientProtocolAction(uniffiObj, identity).invoke(
                )
            )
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
