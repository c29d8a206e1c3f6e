/*
 * Wraps a native local data track manager built from a delegate and an optional encryptor. It
 * publishes tracks, replays publish responses for a sync state, republishes tracks and passes raw
 * SFU response bytes back in. Every method runs inside callWithHandle, which counts the call on
 * callCounter and gives the native side a cloned handle; destroy or close drops the owner's
 * reference, and the final release runs the registered cleaner. The async methods start a native
 * future, then drive it through uniffiRustCallAsync with poll, complete, free and lift steps.
 */
package io.livekit.ffi

import app.ffi.bridge.DestroyableHandle
import app.ffi.bridge.HandleCleaner
import bridge.LocalDataTrackManagerApi
import bridge.LocalDataTrackManagerDelegate
import bridge.PublishTrackRequest
import bridge.SfuResponseException
import crypto.ffi.Encryptor
import crypto.ffi.NativeFreeTask
import errors.UniffiException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class LocalDataTrackManager : DestroyableHandle, AutoCloseable, LocalDataTrackManagerApi {
    private val handle: Long
    private val destroyed = AtomicBoolean(false)
    /**
     * Begins at 1, the owner's reference; each running call adds one, so a destroy during a call
     * defers freeing until that call ends.
     */
    private val callCounter = AtomicLong(1)
    private val cleanable: HandleCleaner?
    
    override fun destroy() {
        // compareAndSet ensures that close and destroy together release the owner's reference at
        // most once.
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

    constructor(`delegate`: LocalDataTrackManagerDelegate, `encryptor`: Encryptor?): super() {
        val status = UniffiRustCallStatus()
        this.handle = UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_constructor_localdatatrackmanager_new(
            // Rust-backed delegates pass a clone of their own handle; foreign ones are registered in the handle map
            if (`delegate` is LocalDataTrackManagerDelegateImpl) `delegate`.cloneHandle()
            else LocalDataTrackHandleMap.insert(`delegate`),
            FfiConverterHelper.lowerValue(OptionalDataTrackEventConverter.INSTANCE, `encryptor`),
            status
        )
        // The status is checked before the cleaner is registered, so a failed constructor throws
        // without registering a free task.
        CallStatusChecker.checkCallStatus(UnexpectedCallErrorHandler, status)

        // Register a destructor with the cleaner
        this.cleanable = UniffiLib.getApi().register(this, NativeFreeTask(handle, 8))
    }

    // Holds a call reference while the block runs on a cloned handle; the last release frees the native object.
    private inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException(LocalDataTrackManager::class.java.simpleName + " object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException(LocalDataTrackManager::class.java.simpleName + " call counter would overflow")
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                break
            }
        }
        try {
            // The counter is dropped in finally, so a throwing block or a failed clone still
            // releases its reference.
            return block(cloneHandle())
        } finally {
            if (callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * Uses the null error handler, while publishTrack maps failures with TrackExceptionLifter.
     */
    override suspend fun `publishResponsesForSyncState`() : List<PublishTrackResponse> {
        return CallStatusChecker.awaitWithResult(
            callWithHandle {
                UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_localdatatrackmanager_publish_responses_for_sync_state(
                    it
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            RustFutureCompleteRustBufferFunction,
            { future -> UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            RustBufferToListConverter,
            // Error FFI converter
            UnexpectedCallErrorHandler,
        )
    }

    /**
     * Lowers the request into a buffer, awaits the native future and wraps its u64 result, the
     * handle of the published track, in a LocalDataTrack.
     */
    override suspend fun `publishTrack`(`request`: PublishTrackRequest) : LocalDataTrack {
        return CallStatusChecker.awaitWithResult(
            callWithHandle {
                UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_localdatatrackmanager_publish_track(
                    it, FfiConverterTypePublishTrackRequest.lower(`request`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_free_u64(future) },
            // lift function
            { LocalDataTrack(it) },
            // Error FFI converter
            TrackExceptionLifter(),
        )
    }

    /**
     * Synchronous native call; checkCallStatus raises any failure in status through the null
     * error handler.
     */
    override fun `republishTracks`() {
        callWithHandle {
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_localdatatrackmanager_republish_tracks(it, 
                status
            )
            CallStatusChecker.checkCallStatus(UnexpectedCallErrorHandler, status)
        }
    }

    /**
     * Passes the raw response bytes, lowered by FfiConverterByteArray, to the native manager;
     * errors are checked with SfuResponseException as the handler.
     */
    override fun `handleSfuRequestResponse`(`res`: kotlin.ByteArray) {
        callWithHandle {
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_localdatatrackmanager_handle_sfu_request_response(it, FfiConverterByteArray.lower(`res`), 
                status
            )
            CallStatusChecker.checkCallStatus(SfuResponseException, status)
        }
    }

    override fun `handleSfuPublishResponse`(`res`: kotlin.ByteArray) {
        callWithHandle {
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_localdatatrackmanager_handle_sfu_publish_response(it, FfiConverterByteArray.lower(`res`), 
                status
            )
            CallStatusChecker.checkCallStatus(SfuResponseException, status)
        }
    }

    internal fun cloneHandle(): Long {
        if (this.handle == 0L) {
            // A zero handle cannot be cloned, so calls on such an object fail before reaching
            // native code.
            throw UniffiException("uniffiCloneHandle() called on NoHandle object")
        }
        val status = UniffiRustCallStatus()
        val clonedHandle = UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_clone_localdatatrackmanager(this.handle, status)
        CallStatusChecker.checkCallStatus(UnexpectedCallErrorHandler, status)
        return clonedHandle
    }
}
