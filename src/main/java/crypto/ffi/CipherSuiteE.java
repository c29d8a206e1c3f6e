/*
 * Stateless CipherSuite variant exposed through a shared INSTANCE constant.
 */
package crypto.ffi;

public final class CipherSuiteE extends CipherSuite {
  public static final CipherSuiteE INSTANCE = new CipherSuiteE();
}
