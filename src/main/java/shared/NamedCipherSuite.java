/*
 * A cipher suite that EnumConverter reads by name rather than by tag.
 */
package shared;

import crypto.ffi.CipherSuite;

public final class NamedCipherSuite extends CipherSuite {
  public final String name;

  public NamedCipherSuite(String name) {
    this.name = name;
  }
}
