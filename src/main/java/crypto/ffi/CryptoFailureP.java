/*
 * Concrete CryptoException variant whose sole state is its constructor message.
 */
package crypto.ffi;

public final class CryptoFailureP extends CryptoException {
  public CryptoFailureP(String message) {
    super(message);
  }
}
