/*
 * Concrete StreamException variant whose sole state is its constructor message.
 */
package crypto.ffi;

public final class StreamFailureB extends StreamException {
  public StreamFailureB(String message) {
    super(message);
  }

}
