/*
 * Wraps a native remote data track manager behind a reference-counted handle. The constructor
 * creates the native object from a delegate and an optional decryptor. Every public method then
 * runs inside callWithHandle, which raises callCounter, passes a cloned handle to one native call,
 * checks the call status, and lowers the count again. destroy or close removes the initial count
 * of 1, and the native handle is freed by whichever decrement reaches zero. For example,
 * destroying during one in-flight call takes the count from 2 to 1, and the call's finish brings
 * it to 0 and triggers cleanup.
 */
package io.livekit.ffi

import app.ffi.bridge.DestroyableHandle
import app.ffi.bridge.HandleCleaner
import app.ffi.bridge.RemoteDataTrackManagerInterface
import app.ffi.bridge.RemoteTrackException
import bridge.RemoteDataTrackManagerDelegate
import crypto.ffi.Decryptor
import crypto.ffi.NativeFreeTask
import errors.UniffiException
import uniffi.livekit_common.PacketConverter
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

public class RemoteDataTrackManager(delegate: RemoteDataTrackManagerDelegate, decryptor: Decryptor?) :
    AutoCloseable,
    RemoteDataTrackManagerInterface,
    DestroyableHandle {

    /**
     * Set only after the constructor's call status passes. Native methods never receive this value
     * directly; they get a clone made by uniffiCloneHandle.
     */
    protected val handle: Long
    /**
     * Registered in init. It is invoked by destroy or callWithHandle, whichever one drops
     * callCounter to zero.
     */
    protected val cleanable: HandleCleaner?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1, which stands for the owner's reference. Each in-flight call adds one, and zero
     * means the handle has been released.
     */
    private val callCounter: AtomicLong = AtomicLong(1L)

    init {
        val status = UniffiRustCallStatus()
        // A delegate that already wraps a native handle passes a fresh clone of it; any other
        // delegate is stored in DataTrackManagerHandleConverter.handleMap, and its map key is passed.
        val r = UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_constructor_remotedatatrackmanager_new(
            if (delegate is AbstractCloseableHandle) delegate.cloneHandle() else DataTrackManagerHandleConverter.handleMap.insert(delegate),
            FfiConverterHelper.lowerValue(OptionalDataTrackConverter.INSTANCE, decryptor),
            status
        )
        // Runs before handle is assigned, so a failed constructor throws and registers no cleaner.
        CallStatusChecker.checkCallStatus(UnexpectedCallErrorHandler, status)
        
        handle = r
        // Frees the native handle once this object is no longer reachable.
        cleanable = UniffiLib.getApi().register(this, NativeFreeTask(handle, 11))
    }

    @Throws(UniffiException::class)
    public fun handlePacket(packet: kotlin.ByteArray) = callWithHandle {
        val status = UniffiRustCallStatus()
        UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_remotedatatrackmanager_handle_packet_received(it, PacketConverter.lower(packet),status)
        CallStatusChecker.checkCallStatus(UnexpectedCallErrorHandler, status)
    }

    @Throws(UniffiException::class)
    public fun handleSfuJoinResponse(res: kotlin.ByteArray) = callWithHandle {
        val status = UniffiRustCallStatus()
        UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_remotedatatrackmanager_handle_sfu_join_response(it, FfiConverterHelper.lowerValue(FfiConverterByteArray, res),status)
        CallStatusChecker.checkCallStatus(RemoteTrackException.ErrorHandler, status)
    }

    @Throws(UniffiException::class)
    public fun handleSfuParticipantUpdate(res: kotlin.ByteArray, localParticipantIdentity: kotlin.String) = callWithHandle {
        val status = UniffiRustCallStatus()
        val resBuffer = FfiConverterHelper.lowerValue(FfiConverterByteArray, res)
        // Encode the identity as UTF-8, rejecting malformed input, and copy it into a fresh RustBuffer.
        val encoder = Charsets.UTF_8.newEncoder()
        // With REPORT, encode throws a CharacterCodingException on malformed input, such as an
        // unpaired surrogate, instead of substituting characters.
        encoder.onMalformedInput(CodingErrorAction.REPORT)
        val encoded = encoder.encode(CharBuffer.wrap(localParticipantIdentity))
        // The buffer is sized to the exact encoded byte count, with no length prefix; for example,
        // "é" needs 2 bytes.
        val identityBuffer = RustBufferHelper.allocate(encoded.limit().toULong())
        identityBuffer.asByteBuffer()!!.put(encoded)
        UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_remotedatatrackmanager_handle_sfu_participant_update(it, resBuffer,
            identityBuffer,status)
        CallStatusChecker.checkCallStatus(RemoteTrackException.ErrorHandler, status)
    }

    @Throws(UniffiException::class)
    public fun handleSfuSubscriberHandles(res: kotlin.ByteArray) = callWithHandle {
        val status = UniffiRustCallStatus()
        UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_remotedatatrackmanager_handle_subscriber_handles(it, FfiConverterHelper.lowerValue(FfiConverterByteArray, res),status)
        CallStatusChecker.checkCallStatus(RemoteTrackException.ErrorHandler, status)
    }

    @Throws(UniffiException::class)
    public fun resendSubscriptionUpdates() = callWithHandle {
        val status = UniffiRustCallStatus()
        UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_remotedatatrackmanager_resend_subscription_updates(it,status)
        CallStatusChecker.checkCallStatus(UnexpectedCallErrorHandler, status)
    }

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * The retry loop refuses to start a call once the count is 0, and refuses to push the count
     * past Long.MAX_VALUE.
     */
    internal inline fun <R> callWithHandle(block: (Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block receives a fresh clone from uniffiCloneHandle, not the stored handle.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * Fails fast when handle is 0. The native clone's status is checked inside also, so a failed
     * clone throws before anything is returned.
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw UniffiException("uniffiCloneHandle() called on NoHandle object");
        }
        val status = UniffiRustCallStatus()
        return UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_clone_remotedatatrackmanager(handle, status).also {
            CallStatusChecker.checkCallStatus(UnexpectedCallErrorHandler, status)
        }
    }
}
