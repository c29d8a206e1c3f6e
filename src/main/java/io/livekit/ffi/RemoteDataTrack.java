/*
 * Wraps a native remote data track handle and guards each native call with a counter, so the
 * handle is freed only after the owner has destroyed it and no call is still running. Each method
 * raises the counter before cloning the handle and lowers it in a finally block. Whichever
 * decrement reaches zero runs the cleaner. info returns lifted track details at once, while
 * subscribe starts a native future and awaits it through a continuation.
 */
package io.livekit.ffi;

import app.ffi.bridge.DestroyableHandle;
import app.ffi.bridge.HandleCleaner;
import app.ffi.bridge.RustFutureCompleteFunction;
import app.ffi.bridge.RustFutureFreeFunction;
import app.ffi.bridge.RustFuturePollFunction;
import bridge.SubscribeOptions;
import bridge.TrackInfo;
import errors.UniffiException;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.coroutines.Continuation;
import crypto.ffi.NativeFreeTask;

public final class RemoteDataTrack implements DestroyableHandle, AutoCloseable {
  /**
   * Set once by destroy, so the owner's reference is dropped at most once however often close or
   * destroy is called.
   */
  public final java.util.concurrent.atomic.AtomicBoolean destroyed = new java.util.concurrent.atomic.AtomicBoolean(false);
  /**
   * Holds one for the owner plus one per call in progress; zero means the handle is released and
   * no new call may start.
   */
  public final java.util.concurrent.atomic.AtomicLong refCount = new java.util.concurrent.atomic.AtomicLong(1L);

  public final long handle;

  public final HandleCleaner cleaner;

  public RemoteDataTrack(long handle) {
    this.handle = handle;
    // Registers a free task for this handle; cleaner.clean() is the only path here that releases
    // it.
    this.cleaner = UniffiLib.getApi().register(this, new NativeFreeTask(handle, 10));
  }

  public final TrackInfo info() {
    final HandleCleaner cleaner = this.cleaner;
    final FfiConverterTypeTrackInfo converter = FfiConverterTypeTrackInfo.INSTANCE;
    while (true) {
      final AtomicLong rc = this.refCount;
      final long c = rc.get();
      if (c == 0L) {
        throw new IllegalStateException(RemoteDataTrack.class.getSimpleName() + " object has already been destroyed");
      }
      else if (c == Long.MAX_VALUE) {
        throw new IllegalStateException(RemoteDataTrack.class.getSimpleName() + " call counter would overflow");
      }
      else {
        // A failed compare means another thread changed the count, so the loop rereads it; two
        // callers that both read 1 cannot both store 2.
        if (!rc.compareAndSet(c, c + 1L)) continue;
      }
      RustBuffer.ByValue rustBuffer;
      try {
        final long _pointer = this.cloneHandle();
        final UnexpectedCallErrorHandler _errorHandler = UnexpectedCallErrorHandler.INSTANCE;
        final UniffiRustCallStatus _status = new UniffiRustCallStatus();
        rustBuffer = UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_remotedatatrack_info(_pointer, _status);
        CallStatusChecker.checkCallStatus(_errorHandler, _status);
      }
      finally {
        // If destroy ran during this call, this decrement is the one that reaches zero and frees
        // the handle.
        if (rc.decrementAndGet() == 0L && cleaner != null) {
          cleaner.clean();
        }
      }
      // Lifting runs after the finally block, so the counter is already released when the buffer
      // is converted.
      return (TrackInfo) FfiConverterHelper.liftValue(converter, rustBuffer);
    }
  }

  public final Object subscribe(
    SubscribeOptions options,
    Continuation _continuation
  ) {
    final AtomicLong rc = this.refCount;
    final HandleCleaner cleaner = this.cleaner;
    long _rv;
    while (true) {
      final long c = rc.get();
      if (c == 0L) {
        throw new IllegalStateException(RemoteDataTrack.class.getSimpleName() + " object has already been destroyed");
      }
      else if (c == Long.MAX_VALUE) {
        throw new IllegalStateException(RemoteDataTrack.class.getSimpleName() + " call counter would overflow");
      }
      else {
        if (!rc.compareAndSet(c, c + 1L)) continue;
      }
      break;
    }
    try {
      final long _pointer = this.cloneHandle();
      _rv = UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_remotedatatrack_subscribe_with_options(
        _pointer,
        FfiConverterHelper.lowerValue(FfiConverterTypeSubscribeOptions.INSTANCE, options)
      );
    }
    finally {
      // The counter is released once the native future exists and before awaiting, so a pending
      // subscription does not keep it raised.
      if (rc.decrementAndGet() == 0L && cleaner != null) {
        cleaner.clean();
      }
    }
    return CallStatusChecker.awaitWithResult(
      _rv,
      RustFuturePollFunction.POLL_14,
      RustFutureCompleteFunction.COMPLETE_8,
      RustFutureFreeFunction.FREE_22,
      RustFutureFreeFunction.FREE_23,
      new TrackExceptionLifter(),
      _continuation
    );
  }

  @Override
  public final synchronized void close() {
    this.destroy();
  }

  public final long cloneHandle() {
    final long expect$iv = this.handle;
    // A zero handle cannot be cloned, so the call fails before reaching native code.
    if (expect$iv == 0L) throw new UniffiException("uniffiCloneHandle() called on NoHandle object");
    final UnexpectedCallErrorHandler _errorHandler = UnexpectedCallErrorHandler.INSTANCE;
    final UniffiRustCallStatus _status = new UniffiRustCallStatus();
    long rv = UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_clone_remotedatatrack(expect$iv, _status);
    CallStatusChecker.checkCallStatus(_errorHandler, _status);
    return rv;
  }

  @Override
  public final void destroy() {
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
