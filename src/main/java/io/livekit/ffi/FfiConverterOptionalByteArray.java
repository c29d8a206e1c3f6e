/*
 * Converts nullable byte arrays as a presence byte, an int length and then the raw bytes.
 */
package io.livekit.ffi;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalByteArray implements FfiConverter2 {

  public static final FfiConverterOptionalByteArray INSTANCE = new FfiConverterOptionalByteArray();

  @Override
  public final long lower(Object value) {
    byte[] value2 = (byte[]) value;
    // The size is exact: a 10-byte array takes 10+4+1 = 15 bytes, and null takes 1.
    return (value2 == null) ? 1L : value2.length + 4L + 1L;
  }

  @Override
  public final void write(Object value, ByteBuffer buf) {
    byte[] buffer = (byte[]) value;
    if (buffer == null) {
      buf.put((byte) 0);
    } else {
      buf.put((byte) 1);
      buf.putInt(buffer.length);
      buf.put(buffer);
    }
  }

  @Override
  public final Object lift(RustBuffer.ByValue value) {
    return FfiConverterHelper.liftFromBuffer(this, value);
  }

  @Override
  public final Object read(ByteBuffer buf) {
    // A zero presence byte means null and nothing more is read; otherwise read consumes exactly
    // what write produced.
    byte presence$iv = buf.get();
    if (presence$iv == 0) {
      return null;
    }
    int size$iv = buf.getInt();
    byte[] bytes = new byte[size$iv];
    buf.get(bytes);
    return bytes;
  }
}
