/*
 * Stateless CipherSuite variant exposed through a shared INSTANCE constant.
 */
package crypto.ffi;

public final class CipherSuiteG extends CipherSuite {
  public static final CipherSuiteG INSTANCE = new CipherSuiteG();
}
