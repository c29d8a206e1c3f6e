/*
 * Stateless CipherSuite variant exposed through a shared INSTANCE constant.
 */
package crypto.ffi;

public final class CipherSuiteA extends CipherSuite {
  public static final CipherSuiteA INSTANCE = new CipherSuiteA();
}
