/*
 * Checked exception base for the StreamFailure variants, holding only a message.
 */
package crypto.ffi;

public abstract class StreamException extends Exception {

  public static final int ERROR_CODE = 0;

  public StreamException(String message) {
    super(message);
  }

}
