/*
 * Mirrors the native call-status struct in field order: native code sets code to 0 for success, 1
 * for error or 2 for panic and may fill error_buf, and any other code makes all three predicates
 * false.
 */
package io.livekit.ffi;

import com.sun.jna.Structure;

@Structure.FieldOrder({"code", "error_buf"})
public class UniffiRustCallStatus extends Structure {
    public static final CallStatusCompanion Companion = new CallStatusCompanion();

    public static final class ByValue extends UniffiRustCallStatus implements Structure.ByValue {}

    public byte code;
    public RustBuffer.ByValue error_buf = new RustBuffer.ByValue();

    public final boolean isError() {
        return code == 1;
    }

    public final boolean isPanic() {
        return code == 2;
    }

    public final boolean isSuccess() {
        return code == 0;
    }
}
