/*
 * Answers a native query for a participant's capabilities. The registry found under uniffiHandle
 * is passed with the identity buffer to RemoteCapabilitiesAction, and its result goes to
 * ReturnCapabilitiesAction, which is bound to the uniffiOutReturn buffer. The inner action runs
 * first, so if it throws, no value is ever handed to the out buffer. In that case the call status
 * gets code 2 and the stack trace as UTF-8.
 */
package io.livekit.ffi

import app.ffi.bridge.RemoteParticipantRegistry
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

internal object `uniffiCallbackInterfaceRemoteParticipantRegistryDelegate$remoteCapabilities`:
    UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod1 {
    override fun callback(`uniffiHandle`: Long,`identity`: RustBuffer.ByValue,`uniffiOutReturn`: RustBuffer,`uniffiCallStatus`: UniffiRustCallStatus,
    ) {
        val uniffiObj = ManagerHandleConverter.handleMap.get(uniffiHandle) as RemoteParticipantRegistry
        try {
            ReturnCapabilitiesAction(uniffiOutReturn).invoke(
                RemoteCapabilitiesAction(uniffiObj, identity).invoke(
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
