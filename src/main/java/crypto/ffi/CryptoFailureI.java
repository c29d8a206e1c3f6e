/*
 * Concrete CryptoException variant carrying only the message passed to its constructor.
 */
package crypto.ffi;

public final class CryptoFailureI extends CryptoException {
  public CryptoFailureI(String message) {
    super(message);
  }
}
