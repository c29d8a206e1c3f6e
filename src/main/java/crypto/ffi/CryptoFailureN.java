/*
 * Concrete CryptoException variant carrying only the message passed to its constructor.
 */
package crypto.ffi;

public final class CryptoFailureN extends CryptoException {
  public CryptoFailureN(String message) {
    super(message);
  }
}
