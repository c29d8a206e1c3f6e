/*
 * Stateless CipherSuite variant exposed through a shared INSTANCE constant.
 */
package crypto.ffi;

public final class CipherSuiteB extends CipherSuite {
  public static final CipherSuiteB INSTANCE = new CipherSuiteB();
}
