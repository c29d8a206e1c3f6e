/*
 * Stateless CipherSuite variant exposed through a shared INSTANCE constant.
 */
package crypto.ffi;

public final class CipherSuiteH extends CipherSuite {
  public static final CipherSuiteH INSTANCE = new CipherSuiteH();
}
