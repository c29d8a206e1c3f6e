/*
 * Base for senders; OutgoingDataStreamManagerHandle clones their handle rather than lowering them.
 */
package io.livekit.ffi;

import app.ffi.bridge.DestroyableHandle;
import app.ffi.bridge.SenderHandle;

public abstract class AbstractSenderHandle implements DestroyableHandle, AutoCloseable, SenderHandle {
    public abstract long cloneHandle();
}
