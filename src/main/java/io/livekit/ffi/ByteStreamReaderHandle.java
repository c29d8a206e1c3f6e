/*
 * Owns one native byte-stream-reader handle and frees it at most once: the constructor registers a
 * NativeFreeTask with a cleaner, destroy or close runs that cleaner, and cloneHandle asks the
 * native side for an extra handle to the same reader.
 */
package io.livekit.ffi;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import errors.UniffiException;
import crypto.ffi.NativeFreeTask;
import app.ffi.bridge.DestroyableHandle;
import app.ffi.bridge.HandleCleaner;

public final class ByteStreamReaderHandle implements DestroyableHandle, AutoCloseable {
    public final long handle;
    public final HandleCleaner cleaner;
    public final AtomicBoolean destroyed = new AtomicBoolean(false);
    /**
     * Starts at 1, so the first destroy brings it to 0 and runs the cleaner; if it was raised
     * above 1, that destroy only decrements.
     */
    public final AtomicLong refCount = new AtomicLong(1L);

    public ByteStreamReaderHandle(long handle) {
        this.handle = handle;
        this.cleaner = UniffiLib.getApi().register(this, new NativeFreeTask(handle, 3));
    }

    @Override
    public synchronized void close() {
        destroy();
    }

    public long cloneHandle() {
        // Handle 0 marks an object without a native handle, so no clone is attempted.
        if (handle == 0L) {
            throw new UniffiException("uniffiCloneHandle() called on NoHandle object");
        }
        UnexpectedCallErrorHandler errorHandler = UnexpectedCallErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        long cloned = UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_clone_bytestreamreader(handle, status);
        CallStatusChecker.checkCallStatus(errorHandler, status);
        return cloned;
    }

    @Override
    public void destroy() {
        // compareAndSet lets only the first destroy or close through, so repeated calls never
        // decrement twice.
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
