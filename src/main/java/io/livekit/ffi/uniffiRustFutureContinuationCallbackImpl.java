/*
 * Resumes the coroutine registered under a handle with the code from native code; the entry is
 * removed first, so each handle resumes at most once.
 */
package io.livekit.ffi;

import kotlin.coroutines.Continuation;

public final class uniffiRustFutureContinuationCallbackImpl implements UniffiRustFutureContinuationCallback {

  public static final uniffiRustFutureContinuationCallbackImpl INSTANCE = new uniffiRustFutureContinuationCallbackImpl();

  private uniffiRustFutureContinuationCallbackImpl() {}

  @Override
  public void callback(long handle, byte code) {
    Byte byteObj = Byte.valueOf(code);
    ((Continuation) CallStatusChecker.continuationHandles.remove(handle)).resumeWith(byteObj);
  }
}
