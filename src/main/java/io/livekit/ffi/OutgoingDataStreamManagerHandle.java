/*
 * Creates a native outgoing-data-stream manager from a sender and a participant registry, then
 * owns its handle with the same cleaner, refCount and destroyed-flag scheme as the stream handles.
 * The constructor turns each argument into a long before the native call and registers cleanup
 * only after the call's status has been checked.
 */
package io.livekit.ffi;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import errors.UniffiException;
import crypto.ffi.NativeFreeTask;
import app.ffi.bridge.DestroyableHandle;
import app.ffi.bridge.HandleCleaner;
import app.ffi.bridge.RemoteParticipantRegistry;
import app.ffi.bridge.SenderHandle;

public final class OutgoingDataStreamManagerHandle implements DestroyableHandle, AutoCloseable {
    public final long handle;
    public final HandleCleaner cleaner;
    public final AtomicBoolean destroyed = new AtomicBoolean(false);
    public final AtomicLong refCount = new AtomicLong(1L);

    public OutgoingDataStreamManagerHandle(SenderHandle sender, RemoteParticipantRegistry registry) {
        UnexpectedCallErrorHandler errorHandler = UnexpectedCallErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        // A sender that is an AbstractSenderHandle contributes a fresh clone of its native handle;
        // any other SenderHandle is stored in OutgoingDataStreamHandleMap.
        long senderHandle = sender instanceof AbstractSenderHandle
            ? ((AbstractSenderHandle) sender).cloneHandle()
            : OutgoingDataStreamHandleMap.INSTANCE.insert(sender);
        // A registry that is an AbstractCloseableResource contributes a fresh clone of its native
        // handle, as the sender does; other registries go through ManagerHandleConverter.
        long registryHandle = registry instanceof AbstractCloseableResource
            ? ((AbstractCloseableResource) registry).cloneHandle()
            : ManagerHandleConverter.INSTANCE.lower(registry);
        long handle = UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_constructor_outgoingdatastreammanager_new(senderHandle, registryHandle, status);
        // If this check throws, construction stops before handle and cleaner are assigned, so no
        // NativeFreeTask is registered for the returned value.
        CallStatusChecker.checkCallStatus(errorHandler, status);
        this.handle = handle;
        this.cleaner = UniffiLib.getApi().register(this, new NativeFreeTask(handle, 9));
    }

    @Override
    public synchronized void close() {
        destroy();
    }

    public long cloneHandle() {
        if (handle == 0L) {
            throw new UniffiException("uniffiCloneHandle() called on NoHandle object");
        }
        UnexpectedCallErrorHandler errorHandler = UnexpectedCallErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        long cloned = UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_clone_outgoingdatastreammanager(handle, status);
        CallStatusChecker.checkCallStatus(errorHandler, status);
        return cloned;
    }

    @Override
    public void destroy() {
        if (destroyed.compareAndSet(false, true)) {
            if (refCount.decrementAndGet() == 0L) {
                HandleCleaner localCleaner = cleaner;
                if (localCleaner != null) {
                    localCleaner.clean();
                }
            }
        }
    }
}
