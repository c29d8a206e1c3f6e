/*
 * Concrete CryptoException variant; its constructor argument becomes the exception message.
 */
package crypto.ffi;

public final class CryptoFailureO extends CryptoException {

  public CryptoFailureO(String message) {
    super(message);
  }
}
