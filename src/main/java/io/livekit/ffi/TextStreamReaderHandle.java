/*
 * Owns a native text stream reader handle. A counter starts at one for the owner; destroy drops
 * that reference once, and the cleaner frees the handle when the count reaches zero. cloneHandle
 * gets callers a fresh native handle and rejects a zero handle.
 */
package io.livekit.ffi;

import app.ffi.bridge.DestroyableHandle;
import app.ffi.bridge.HandleCleaner;
import errors.UniffiException;
import crypto.ffi.NativeFreeTask;

public final class TextStreamReaderHandle implements DestroyableHandle, AutoCloseable {
  public final java.util.concurrent.atomic.AtomicBoolean destroyed = new java.util.concurrent.atomic.AtomicBoolean(false);
  public final java.util.concurrent.atomic.AtomicLong refCount = new java.util.concurrent.atomic.AtomicLong(1L);

  public final long handle;

  public final HandleCleaner cleaner;

  public TextStreamReaderHandle(long handle) {
    this.handle = handle;
    this.cleaner = UniffiLib.getApi().register(this, new NativeFreeTask(handle, 12));
  }

  public final long cloneHandle() {
    final long expect$iv = this.handle;
    if (expect$iv == 0L) throw new UniffiException("uniffiCloneHandle() called on NoHandle object");
    final UnexpectedCallErrorHandler _errorHandler = UnexpectedCallErrorHandler.INSTANCE;
    final UniffiRustCallStatus _status = new UniffiRustCallStatus();
    long rv = UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_clone_textstreamreader(expect$iv, _status);
    CallStatusChecker.checkCallStatus(_errorHandler, _status);
    return rv;
  }


  @Override
  public final synchronized void close() {
    this.destroy();
  }

  @Override
  public final void destroy() {
    // The flag makes destroy idempotent, so close may be called any number of times without
    // freeing the handle twice.
    if (this.destroyed.compareAndSet(false, true)) {
      if (this.refCount.decrementAndGet() == 0L) {
        final HandleCleaner cleaner = this.cleaner;
        if (cleaner != null) {
          cleaner.clean();
        }
      }
    }
  }
}
