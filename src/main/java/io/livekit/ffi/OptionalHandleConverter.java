/*
 * Converts an optional z3.t_2 by its long field d: one presence byte, then eight bytes when the
 * value is present.
 */
package io.livekit.ffi;

import java.nio.ByteBuffer;

public final class OptionalHandleConverter implements io.livekit.ffi.FfiConverter2 {

  public static final OptionalHandleConverter INSTANCE = new OptionalHandleConverter();

  @Override
  public final long lower(Object value) {
    z3.t_2 option$iv = (z3.t_2) value;
    // Takes 1 byte for null, or 9 for the presence byte plus the long.
    return (option$iv == null) ? 1L : 9L;
  }

  @Override
  public final void write(Object value, ByteBuffer buf) {
    z3.t_2 _val$iv = (z3.t_2) value;
    if (_val$iv == null) {
      buf.put((byte) 0);
    } else {
      buf.put((byte) 1);
      buf.putLong(_val$iv.d);
    }
  }

  @Override
  public final Object lift(RustBuffer.ByValue value) {
    return FfiConverterHelper.liftFromBuffer(this, value);
  }

  @Override
  public final Object read(ByteBuffer buf) {
    // Read builds a new z3.t_2 from the stored long rather than returning the object that was
    // written.
    return (
      buf.get() == 0 ? null :
      new z3.t_2(buf.getLong())
    );
  }
}
