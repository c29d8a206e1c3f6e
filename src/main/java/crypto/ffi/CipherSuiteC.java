/*
 * Stateless CipherSuite variant exposed through a shared INSTANCE constant.
 */
package crypto.ffi;

public final class CipherSuiteC extends CipherSuite {
  public static final CipherSuiteC INSTANCE = new CipherSuiteC();
}
