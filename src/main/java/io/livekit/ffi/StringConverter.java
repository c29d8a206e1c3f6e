/*
 * Converts nullable strings to and from the byte format passed across the native boundary, as a
 * presence byte followed by encoded text.
 */
package io.livekit.ffi;

import coding.StringCoding;
import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;

public final class StringConverter implements FfiConverter2 {

  public static final StringConverter INSTANCE = new StringConverter();

  @Override
  public final long lower(Object value) {
    return stringSize((String) value);
  }

  @Override
  public final void write(Object value, ByteBuffer buf) {
    String string = (String) value;
    writeString(string, buf);
  }

  @Override
  public final Object lift(RustBuffer.ByValue value) {
    return FfiConverterHelper.liftFromBuffer(this, value);
  }

  public final long stringSize(String string) {
    // This is an upper bound, not an exact size: three bytes per char plus a four-byte length and
    // one presence byte, so "ab" reserves 2*3+4+1 = 11, while null needs only the presence byte.
    return (string == null) ? 1L : string.length() * 3L + 4L + 1L;

  }

  @Override
  public final String read(ByteBuffer buf) {
    byte presence$iv = buf.get();
    if (presence$iv == 0) {
      return null;
    }
    int length$iv = buf.getInt();
    byte tmpBytes$iv[] = new byte[length$iv];
    buf.get(tmpBytes$iv);
    // Decodes with the same charset that writeString encodes with, after reading an int length
    // prefix.
    return new String(tmpBytes$iv, kotlin.text.Charsets.UTF_8);
  }

  public final void writeString(String value, ByteBuffer buf) {
    if (value == null) {
      buf.put((byte) 0);
    } else {
      buf.put((byte) 1);
      String string_ = value;
      ByteBuffer byteBuf_ = StringCoding
        .encode(
          kotlin.text.Charsets.UTF_8.newEncoder(),
          CodingErrorAction.REPORT,
          string_,
          "run(...)"
        );
      StringCoding.copy(byteBuf_, buf, byteBuf_);
    }  
  }
}
