/*
 * Owns a native text stream writer handle. The counter starts at one for the owner's reference;
 * destroy drops it once and, when that leaves zero, runs the cleaner registered in the constructor
 * to free the handle. cloneHandle asks native code for a new handle to the same writer and fails
 * early on a zero handle.
 */
package io.livekit.ffi;

import app.ffi.bridge.DestroyableHandle;
import app.ffi.bridge.HandleCleaner;
import errors.UniffiException;
import crypto.ffi.NativeFreeTask;

public final class TextStreamWriterHandle implements DestroyableHandle, AutoCloseable {
  public final java.util.concurrent.atomic.AtomicBoolean destroyed = new java.util.concurrent.atomic.AtomicBoolean(false);
  public final java.util.concurrent.atomic.AtomicLong refCount = new java.util.concurrent.atomic.AtomicLong(1L);

  public final long handle;

  public final HandleCleaner cleaner;

  public TextStreamWriterHandle(long handle) {
    this.handle = handle;
    this.cleaner = UniffiLib.getApi().register(this, new NativeFreeTask(handle, 13));
  }
  
  public final long cloneHandle() {
    final long expect$iv = this.handle;
    if (expect$iv == 0L) throw new UniffiException("uniffiCloneHandle() called on NoHandle object");
    final UnexpectedCallErrorHandler _errorHandler = UnexpectedCallErrorHandler.INSTANCE;
    final UniffiRustCallStatus _status = new UniffiRustCallStatus();
    long rv = UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_clone_textstreamwriter(expect$iv, _status);
    CallStatusChecker.checkCallStatus(_errorHandler, _status);
    return rv;
  }


  @Override
  public final synchronized void close() {
    this.destroy();
  }

  @Override
  public final void destroy() {
    // Only the first destroy or close gets past this check, so a second call leaves the count
    // untouched.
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
