/*
 * A subscription to a remote data track (the native data-track stream): next returns its frames in
 * order, waiting for the next one, and null once the track is unpublished. destroy frees it.
 */
package app.ffi.bridge

import bridge.DataTrackFrame
import crypto.ffi.NativeFreeTask
import io.livekit.ffi.CallStatusChecker
import io.livekit.ffi.LiftToOptionalBytes
import io.livekit.ffi.RustFutureCompleteTwo
import io.livekit.ffi.UnexpectedCallErrorHandler
import io.livekit.ffi.UniffiLib
import io.livekit.ffi.UniffiRustCallStatus
import java.util.concurrent.atomic.AtomicBoolean

class ReadOnlyStateFlowHolder(private val handle: Long) : DestroyableHandle, AutoCloseable {
    private val destroyed = AtomicBoolean(false)
    private val cleanable = UniffiLib.getApi().register(this, NativeFreeTask(handle, 5))

    suspend fun next(): DataTrackFrame? = CallStatusChecker.awaitWithResult(
        UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_datatrackstream_next(cloneHandle()),
        RustFuturePollFunction.POLL_4, RustFutureCompleteTwo, RustFutureFreeFunction.FREE_7, LiftToOptionalBytes,
        UnexpectedCallErrorHandler,
    )

    fun cloneHandle(): Long {
        val status = UniffiRustCallStatus()
        return UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_clone_datatrackstream(handle, status).also {
            CallStatusChecker.checkCallStatus(UnexpectedCallErrorHandler, status)
        }
    }

    override fun destroy() {
        if (destroyed.compareAndSet(false, true)) cleanable.clean()
    }

    override fun close() = destroy()
}
