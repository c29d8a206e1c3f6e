/*
 * Concrete CryptoException variant; its constructor argument becomes the exception message.
 */
package crypto.ffi;

public final class CryptoFailureK extends CryptoException {
  public CryptoFailureK(String message) {
    super(message);
  }
}
