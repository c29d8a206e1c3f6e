/*
 * Checked exception base for the DataFailure variants, holding only a message.
 */
package crypto.ffi;

public abstract class DataException extends Exception {
    public static final int ERROR_CODE = 0;
    public DataException(String message) {
        super(message);
    }
}
