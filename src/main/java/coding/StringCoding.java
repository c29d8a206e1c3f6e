/*
 * Helpers of StringConverter: encode turns a string into bytes with the given encoder, failing on
 * malformed input as action says; copy writes the encoded bytes' length and then the bytes.
 */
package coding;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

public final class StringCoding {
  private StringCoding() {}

  /** label names the encoded value in the error raised when encoding fails. */
  public static ByteBuffer encode(CharsetEncoder encoder, CodingErrorAction action, String value, String label) {
    try {
      return encoder.onMalformedInput(action).encode(CharBuffer.wrap(value));
    } catch (CharacterCodingException e) {
      throw new IllegalArgumentException(label, e);
    }
  }

  public static void copy(ByteBuffer encoded, ByteBuffer target, ByteBuffer bytes) {
    target.putInt(encoded.limit());
    target.put(bytes);
  }
}
