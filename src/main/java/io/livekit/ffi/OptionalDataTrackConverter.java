/*
 * Converts an optional Decryptor as a presence byte followed by an eight-byte handle, so a present
 * value always takes 9 bytes and null takes 1.
 */
package io.livekit.ffi;

import java.nio.ByteBuffer;
import crypto.ffi.Decryptor;
import uniffi.livekit_datatrack.DataTrackHandleConverter;
import uniffi.livekit_datatrack.NativeDecryptor;

public final class OptionalDataTrackConverter implements FfiConverter2 {

  public static final OptionalDataTrackConverter INSTANCE = new OptionalDataTrackConverter();

  @Override
  public final long lower(Object value) {
    Decryptor option$iv = (Decryptor) value;
    return (option$iv == null) ? 1L : 9L;
  }

  @Override
  public final void write(Object value, ByteBuffer buf) {
    Decryptor _val$iv = (Decryptor) value;
    if (_val$iv == null) {
      buf.put((byte) 0);
    } else {
      buf.put((byte) 1);
      // A NativeDecryptor already wraps a native handle and passes a fresh clone of it; any other
      // implementation is stored in the handle map, and the key returned is written instead.
      buf.putLong(_val$iv instanceof NativeDecryptor
        ? ((NativeDecryptor) _val$iv).cloneHandle()
        : DataTrackHandleConverter.handleMap.insert(_val$iv));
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
      (Decryptor) DataTrackHandleConverter.readHandle(buf)
    );
  }
}
