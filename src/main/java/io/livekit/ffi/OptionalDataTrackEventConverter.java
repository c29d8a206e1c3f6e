/*
 * Converts an optional Encryptor as a presence byte followed by an eight-byte value: 9 bytes when
 * present and 1 when null.
 */
package io.livekit.ffi;

import java.nio.ByteBuffer;
import crypto.ffi.Encryptor;
import uniffi.livekit_datatrack.DataTrackEventConverter;
import uniffi.livekit_datatrack.NativeEncryptor;

public final class OptionalDataTrackEventConverter implements FfiConverter2 {

  public static final OptionalDataTrackEventConverter INSTANCE = new OptionalDataTrackEventConverter();

  @Override
  public final long lower(Object value) {
    Encryptor option$iv = (Encryptor) value;
    return (option$iv == null) ? 1L : 9L;
  }

  @Override
  public final void write(Object value, ByteBuffer buf) {
    Encryptor _val$iv = (Encryptor) value;
    if (_val$iv == null) {
      buf.put((byte) 0);
    } else {
      buf.put((byte) 1);
      // A NativeEncryptor contributes a clone of its own handle; other implementations are
      // inserted into the handle map, and the key that insert returns is written.
      buf.putLong(_val$iv instanceof NativeEncryptor
        ? ((NativeEncryptor) _val$iv).cloneHandle()
        : DataTrackEventConverter.handleMap.insert(_val$iv));
    }
  }

  @Override
  public final Object lift(RustBuffer.ByValue value) {
    return FfiConverterHelper.liftFromBuffer(this, value);
  }

  @Override
  public final Object read(ByteBuffer buf) {
    // Reading mirrors writing: a zero byte yields null, and nothing else is consumed.
    return (
      buf.get() == 0 ? null :
      (Encryptor) DataTrackEventConverter.readEvent(buf)
    );
  }
}
