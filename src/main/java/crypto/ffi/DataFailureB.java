/*
 * Concrete DataException variant whose sole state is its constructor message.
 */
package crypto.ffi;

public final class DataFailureB extends DataException {
    public DataFailureB(String message) {
        super(message);
    }
}
