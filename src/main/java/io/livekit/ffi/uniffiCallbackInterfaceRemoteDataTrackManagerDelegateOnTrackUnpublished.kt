/*
 * Forwards a native track-unpublished callback. The delegate is fetched by handle and passed to
 * TrackUnpublishedAction together with the sid buffer, which is still in native form; exceptions
 * become status code 2 plus a UTF-8 stack trace.
 */
package io.livekit.ffi

import bridge.RemoteDataTrackManagerDelegate
import com.sun.jna.Pointer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

internal object `uniffiCallbackInterfaceRemoteDataTrackManagerDelegate$onTrackUnpublished`:
    UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod2 {
    override fun callback(`uniffiHandle`: Long,`sid`: RustBuffer.ByValue,`uniffiOutReturn`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus,
    ) {
        val uniffiObj = DataTrackManagerHandleConverter.handleMap.get(uniffiHandle) as RemoteDataTrackManagerDelegate
        try {
            TrackUnpublishedAction(uniffiObj, sid).invoke()
        } catch (e: kotlin.Exception) {
            val err = try { e.stackTraceToString() } catch (ignored: Throwable) { "" }
            // failure: status code 2, stack trace returned as a UTF-8 error buffer
            uniffiCallStatus.code = 2
            val byteBuf = Charsets.UTF_8.newEncoder().run {
                onMalformedInput(CodingErrorAction.REPLACE)
                encode(CharBuffer.wrap(err))
            }
            // The size comes from byteBuf.limit(), the exact encoded length, so put fills the
            // buffer completely. If the trace could not be built, the empty string gives a
            // zero-length buffer.
            val rbuf = RustBuffer.alloc(byteBuf.limit().toULong())
            rbuf.asByteBuffer()!!.put(byteBuf)
            uniffiCallStatus.error_buf = rbuf
        }
    }
}
