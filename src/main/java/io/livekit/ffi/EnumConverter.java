/*
 * Reads an optional enum value from a buffer: a presence byte, then an int tag that selects a
 * shared instance or, for one tag, a variant carrying text.
 */
package io.livekit.ffi;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import crypto.ffi.*;
import shared.NamedCipherSuite;

public abstract class EnumConverter implements FfiConverter2 {
  public static CipherSuite readEnum(ByteBuffer buf) {
    // A zero presence byte means no value
    if (buf.get() == 0) {
      return null;
    }
    CipherSuite suite;
    // Tags 1 to 8 map to singleton instances, so reading the same tag twice returns the same
    // object.
    switch (buf.getInt()) {
      case 1:
        suite = CipherSuiteA.INSTANCE;
        break;
      case 2:
        suite = CipherSuiteB.INSTANCE;
        break;
      case 3:
        suite = CipherSuiteC.INSTANCE;
        break;
      case 4:
        suite = CipherSuiteD.INSTANCE;
        break;
      case 5:
        suite = CipherSuiteE.INSTANCE;
        break;
      case 6:
        suite = CipherSuiteF.INSTANCE;
        break;
      case 7:
        suite = CipherSuiteG.INSTANCE;
        break;
      case 8:
        suite = CipherSuiteH.INSTANCE;
        break;
      case 9:
        {
          // Tag 9 carries an int byte length followed by that many bytes, which are decoded into
          // the name of a new instance.
          byte[] bytes = new byte[buf.getInt()];
          buf.get(bytes);
          Charset charset = kotlin.text.Charsets.UTF_8;
          String text = new String(bytes, charset);
          suite = new NamedCipherSuite(text);
          break;
        }
      default:
        // Any other tag means the buffer does not match this layout, so reading stops with an
        // exception.
        throw new RuntimeException("invalid enum value, something is very wrong!!");
    }
    return suite;
  }
}
