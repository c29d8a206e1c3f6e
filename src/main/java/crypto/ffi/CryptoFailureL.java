/*
 * Concrete CryptoException variant carrying only the message passed to its constructor.
 */
package crypto.ffi;

public final class CryptoFailureL extends CryptoException {
  public CryptoFailureL(String message) {
    super(message);
  }
}
