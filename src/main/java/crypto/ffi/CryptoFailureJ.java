/*
 * Concrete CryptoException variant whose sole state is its constructor message.
 */
package crypto.ffi;

public final class CryptoFailureJ extends CryptoException {
  public CryptoFailureJ(String message) {
    super(message);
  }
}
