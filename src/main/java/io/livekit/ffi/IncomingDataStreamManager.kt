/*
 * Owns a native incoming data-stream manager, built from the delegate that learns of the streams
 * it opens and from an optional largest payload. Its calls are run by the data-stream actions,
 * which count themselves on callCounter and pass a clone of the handle; destroy or close drops
 * the owner's reference, and the last release runs the cleaner that frees the manager.
 */
package io.livekit.ffi

import app.ffi.bridge.DestroyableHandle
import app.ffi.bridge.HandleCleaner
import bridge.IncomingDataStreamManagerDelegate
import crypto.ffi.NativeFreeTask
import errors.UniffiException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class IncomingDataStreamManager(delegate: IncomingDataStreamManagerDelegate, maxPayloadByteLength: Long?) :
    DestroyableHandle, AutoCloseable {
    private val handle: Long
    private val destroyed = AtomicBoolean(false)
    val callCounter = AtomicLong(1)
    val cleanable: HandleCleaner?

    init {
        val status = UniffiRustCallStatus()
        handle = UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_constructor_incomingdatastreammanager_new(
            IncomingDataStreamHandleMap.insert(delegate),
            FfiConverterHelper.lowerValue(OptionalHandleConverter.INSTANCE, maxPayloadByteLength),
            status,
        )
        CallStatusChecker.checkCallStatus(UnexpectedCallErrorHandler, status)
        cleanable = UniffiLib.getApi().register(this, NativeFreeTask(handle, 6))
    }

    fun clonePointer(): Long {
        if (handle == 0L) throw UniffiException("uniffiCloneHandle() called on NoHandle object")
        val status = UniffiRustCallStatus()
        return UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_clone_incomingdatastreammanager(handle, status).also {
            CallStatusChecker.checkCallStatus(UnexpectedCallErrorHandler, status)
        }
    }

    override fun destroy() {
        if (destroyed.compareAndSet(false, true) && callCounter.decrementAndGet() == 0L) cleanable?.clean()
    }

    override fun close() = destroy()
}
