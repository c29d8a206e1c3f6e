/*
 * Handles a dropped foreign future by removing it from the shared handle table and then, unless
 * m() reports true, calling c(null) on it.
 */
package io.livekit.ffi;

public final class uniffiForeignFutureDroppedCallbackImpl implements UniffiForeignFutureDroppedCallback {

  public static final uniffiForeignFutureDroppedCallbackImpl INSTANCE = new uniffiForeignFutureDroppedCallbackImpl();

  private uniffiForeignFutureDroppedCallbackImpl() {}

  @Override
  public void callback(long handle) {
    X3.b0_2 future = (X3.b0_2) CallStatusChecker.foreignFutureHandles.remove(handle);
    if (!future.m()) {
      future.c(null);
    } 
  }
}
