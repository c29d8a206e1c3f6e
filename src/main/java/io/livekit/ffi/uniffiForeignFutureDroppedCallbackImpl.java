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
    kotlinx.coroutines.Job future = ForeignFutureHandleMap.INSTANCE.remove(handle);
    if (!future.isCompleted()) {
      future.cancel(null);
    } 
  }
}
