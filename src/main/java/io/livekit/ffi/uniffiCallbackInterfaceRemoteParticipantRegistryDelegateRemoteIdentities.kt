/*
 * Answers a native request for the list of remote identities; apart from the handle, it takes no
 * input. The result of the registry's remoteIdentities call goes straight to
 * ReturnRemoteIdentitiesAction, which is bound to the uniffiOutReturn buffer.
 */
package io.livekit.ffi

import app.ffi.bridge.RemoteParticipantRegistry
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

internal object `uniffiCallbackInterfaceRemoteParticipantRegistryDelegate$remoteIdentities`:
    UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod2 {
    override fun callback(`uniffiHandle`: Long,`uniffiOutReturn`: RustBuffer,`uniffiCallStatus`: UniffiRustCallStatus,
    ) {
        val uniffiObj = ManagerHandleConverter.handleMap.get(uniffiHandle) as RemoteParticipantRegistry
        try {
            ReturnRemoteIdentitiesAction(uniffiOutReturn).invoke(
                uniffiObj.remoteIdentities(
                )
            )
        } catch (e: kotlin.Exception) {
            val err = try { e.stackTraceToString() } catch (ignored: Throwable) { "" }
            // failure: status code 2, stack trace returned as a UTF-8 error buffer
            uniffiCallStatus.code = 2
            // With REPLACE set, an unpaired surrogate in the stack trace is substituted, so encode
            // cannot throw here, outside the try.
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
