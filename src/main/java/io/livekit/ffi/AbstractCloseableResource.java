/*
 * Base type for closeable registry objects that expose their native handle as a long.
 */
package io.livekit.ffi;

import app.ffi.bridge.DestroyableHandle;
import app.ffi.bridge.RemoteParticipantRegistry;

public abstract class AbstractCloseableResource implements DestroyableHandle, AutoCloseable, RemoteParticipantRegistry {

  public abstract long getHandle();

  /** A fresh native handle that the callee owns, as AbstractSenderHandle gives. */
  public abstract long cloneHandle();
}
