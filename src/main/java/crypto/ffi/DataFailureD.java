/*
 * Concrete DataException variant whose sole state is its constructor message.
 */
package crypto.ffi;

public final class DataFailureD extends DataException {
    public DataFailureD(String message) {
        super(message);
    }
}
