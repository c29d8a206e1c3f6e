/*
 * Concrete DataException variant carrying only the message passed to its constructor.
 */
package crypto.ffi;

public final class DataFailureC extends DataException {
    public DataFailureC(String message) {
        super(message);
    }
}
