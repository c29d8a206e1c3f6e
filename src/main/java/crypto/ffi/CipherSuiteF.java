/*
 * Stateless CipherSuite variant exposed through a shared INSTANCE constant.
 */
package crypto.ffi;

public final class CipherSuiteF extends CipherSuite {
  public static final CipherSuiteF INSTANCE = new CipherSuiteF();
}
