/*
 * Base type for closeable objects that expose their native handle as a long.
 */
package io.livekit.ffi;

import app.ffi.bridge.DestroyableHandle;
import bridge.HandleHolder;

public abstract class AbstractCloseableHandle implements DestroyableHandle, AutoCloseable, HandleHolder {

  public abstract long getHandle();

  /** A fresh native handle that the callee owns, as AbstractSenderHandle gives. */
  public abstract long cloneHandle();

}
