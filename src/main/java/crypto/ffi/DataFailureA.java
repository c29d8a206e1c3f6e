/*
 * Concrete DataException variant carrying only the message passed to its constructor.
 */
package crypto.ffi;

public final class DataFailureA extends DataException {
    public DataFailureA(String message) {
        super(message);
    }
}
