/*
 * Stateless CipherSuite variant exposed through a shared INSTANCE constant.
 */
package crypto.ffi;

public final class CipherSuiteD extends CipherSuite {
  public static final CipherSuiteD INSTANCE = new CipherSuiteD();
}
