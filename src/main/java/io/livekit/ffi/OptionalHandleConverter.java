/*
 * Converts an optional unsigned 64-bit value: one presence byte, then eight bytes when the
 * value is present.
 */
package io.livekit.ffi;

import java.nio.ByteBuffer;

public final class OptionalHandleConverter implements FfiConverter2 {

  public static final OptionalHandleConverter INSTANCE = new OptionalHandleConverter();

  @Override
  public final long lower(Object value) {
    Long option$iv = (Long) value;
    // Takes 1 byte for null, or 9 for the presence byte plus the long.
    return (option$iv == null) ? 1L : 9L;
  }

  @Override
  public final void write(Object value, ByteBuffer buf) {
    Long _val$iv = (Long) value;
    if (_val$iv == null) {
      buf.put((byte) 0);
    } else {
      buf.put((byte) 1);
      buf.putLong(_val$iv);
    }
  }

  @Override
  public final Object lift(RustBuffer.ByValue value) {
    return FfiConverterHelper.liftFromBuffer(this, value);
  }

  @Override
  public final Object read(ByteBuffer buf) {
    return (
      buf.get() == 0 ? null :
      Long.valueOf(buf.getLong())
    );
  }
}
