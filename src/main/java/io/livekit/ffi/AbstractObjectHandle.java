/*
 * Base for destroyable, closeable native objects whose cloneHandle yields a fresh handle.
 */
package io.livekit.ffi;

import app.ffi.bridge.CloneableHandle;
import app.ffi.bridge.DestroyableHandle;

public abstract class AbstractObjectHandle implements DestroyableHandle, AutoCloseable, CloneableHandle {
    public abstract long cloneHandle();
}
