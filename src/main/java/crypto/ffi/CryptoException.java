/*
 * Checked exception base for the CryptoFailure variants, holding only a message.
 */
package crypto.ffi;

public abstract class CryptoException extends Exception {

  public static final int ERROR_CODE = 0;

  public CryptoException(String message) {
    super(message);
  }

}
