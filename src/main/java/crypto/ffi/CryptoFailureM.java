/*
 * Concrete CryptoException variant whose sole state is its constructor message.
 */
package crypto.ffi;

public final class CryptoFailureM extends CryptoException {
  public CryptoFailureM(String message) {
    super(message);
  }
}
