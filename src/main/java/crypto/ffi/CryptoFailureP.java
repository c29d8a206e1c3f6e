/*
 * Concrete CryptoException variant whose sole state is its constructor message.
 */
package crypto.ffi;

public final class CryptoFailureP extends CryptoException {
  public CryptoFailureP(String damnReason) {
    super(damnReason);
  }
}
