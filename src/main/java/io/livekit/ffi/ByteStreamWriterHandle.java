/*
 * Owns one native byte-stream-writer handle. The constructor registers a NativeFreeTask with a
 * cleaner, the first destroy or close runs it once refCount reaches zero, and cloneHandle requests
 * extra native handles to the same writer.
 */
package io.livekit.ffi;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import errors.UniffiException;
import crypto.ffi.NativeFreeTask;
import app.ffi.bridge.DestroyableHandle;
import app.ffi.bridge.HandleCleaner;

public final class ByteStreamWriterHandle implements DestroyableHandle, AutoCloseable {
    public final long handle;
    public final HandleCleaner cleaner;
    public final AtomicBoolean destroyed = new AtomicBoolean(false);
    public final AtomicLong refCount = new AtomicLong(1L);

    public ByteStreamWriterHandle(long handle) {
        this.handle = handle;
        this.cleaner = UniffiLib.getApi().register(this, new NativeFreeTask(handle, 4));
    }

    @Override
    public synchronized void close() {
        destroy();
    }

    public long cloneHandle() {
        // A zero handle means there is no native object to clone, so the call is refused with
        // UniffiException.
        if (handle == 0L) {
            throw new UniffiException("uniffiCloneHandle() called on NoHandle object");
        }
        UnexpectedCallErrorHandler errorHandler = UnexpectedCallErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        long cloned = UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_clone_bytestreamwriter(handle, status);
        // This object's refCount and cleaner do not track the returned handle.
        CallStatusChecker.checkCallStatus(errorHandler, status);
        return cloned;
    }

    @Override
    public void destroy() {
        if (destroyed.compareAndSet(false, true)) {
            // With refCount at its initial 1, the first destroy reaches 0 here and frees the
            // native writer through the cleaner.
            if (refCount.decrementAndGet() == 0L) {
                HandleCleaner localCleaner = cleaner;
                if (localCleaner != null) {
                    localCleaner.clean();
                }
            }
        }
    }
}
