/*
 * Wraps a native local data track handle and lets callers push frames to it, read its info and
 * unpublish it. Each call takes a reference on callCounter, runs against a freshly cloned handle,
 * then releases the reference. destroy or close drops the owner's reference, and whichever
 * release brings the counter to zero runs the cleaner task that frees the handle.
 */
package io.livekit.ffi

import bridge.DataTrackFrame
import bridge.TrackInfo
import app.ffi.bridge.DestroyableHandle
import app.ffi.bridge.HandleCleaner
import crypto.ffi.NativeFreeTask
import errors.UniffiException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class LocalDataTrack : DestroyableHandle, AutoCloseable {
    private val handle: Long
    private val destroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the owner's own reference. For example, one call in flight raises it to 2;
     * if destroy runs meanwhile it falls to 1, so the native object is freed only when that call
     * finishes.
     */
    private val callCounter = AtomicLong(1)
    private val cleanable: HandleCleaner?
    
    override fun destroy() {
        // The flag makes repeated destroy or close calls drop the owner's reference only once.
        if (destroyed.compareAndSet(false, true)) {
            if (callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @kotlin.OptIn(kotlin.ExperimentalStdlibApi::class)
    @Synchronized
    override fun close() {
        this.destroy()
    }

    constructor(handle: Long): super() {
        this.handle = handle

        // Register a destructor with the cleaner
        this.cleanable = UniffiLib.getApi().register(this, NativeFreeTask(handle, 7))
    }

    // Holds a call reference while the block runs on a cloned handle; the last release frees the native object.
    private inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        while (true) {
            val count = callCounter.get()
            // Zero means the last reference is gone and the cleaner has run, so no new call may
            // start.
            if (count == 0L) {
                throw IllegalStateException(LocalDataTrack::class.java.simpleName + " object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException(LocalDataTrack::class.java.simpleName + " call counter would overflow")
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                break
            }
        }
        try {
            return block(cloneHandle())
        } finally {
            if (callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    fun `tryPush`(`frame`: DataTrackFrame) {
        callWithHandle {
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_localdatatrack_try_push(
                it, FfiConverterTypeDataTrackFrame.lower(`frame`),
                status
            )
            CallStatusChecker.checkCallStatus(TrackExceptionLifter(), status)
        }
    }

    fun info(): TrackInfo = callWithHandle {
        val status = UniffiRustCallStatus()
        val info = UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_localdatatrack_info(it, status)
        CallStatusChecker.checkCallStatus(UnexpectedCallErrorHandler, status)
        FfiConverterTypeTrackInfo.lift(info)
    }

    fun isPublished(): Boolean = callWithHandle {
        val status = UniffiRustCallStatus()
        val published = UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_localdatatrack_is_published(it, status)
        CallStatusChecker.checkCallStatus(UnexpectedCallErrorHandler, status)
        published.toInt() != 0
    }

    fun unpublish() {
        callWithHandle {
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_localdatatrack_unpublish(it, status)
            CallStatusChecker.checkCallStatus(UnexpectedCallErrorHandler, status)
        }
    }

    internal fun cloneHandle(): Long {
        if (this.handle == 0L) {
            throw UniffiException("uniffiCloneHandle() called on NoHandle object")
        }
        val status = UniffiRustCallStatus()
        val clonedHandle = UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_clone_localdatatrack(this.handle, status)
        CallStatusChecker.checkCallStatus(UnexpectedCallErrorHandler, status)
        return clonedHandle
    }
}
