/*
 * Forwards a native track-published callback to the delegate registered under uniffiHandle.
 * TrackPublishedAction runs with a constant first argument of 1, the native handle and the
 * delegate. On success uniffiCallStatus is left unchanged and nothing is written to
 * uniffiOutReturn. If the action throws, the status gets code 2 and the exception's stack trace is
 * stored as UTF-8 in a RustBuffer sized to the encoded bytes.
 */
package io.livekit.ffi

import bridge.RemoteDataTrackManagerDelegate
import callbacks.TrackPublishedAction
import com.sun.jna.Pointer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

internal object `uniffiCallbackInterfaceRemoteDataTrackManagerDelegate$onTrackPublished`:
    UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod1 {
    override fun callback(`uniffiHandle`: Long,`handle`: Long,`uniffiOutReturn`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus,
    ) {
        val uniffiObj = DataTrackManagerHandleConverter.handleMap.get(uniffiHandle) as RemoteDataTrackManagerDelegate
        try {
            TrackPublishedAction(1, handle, uniffiObj).invoke()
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
