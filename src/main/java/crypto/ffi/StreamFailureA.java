/*
 * Concrete StreamException variant carrying only the message passed to its constructor.
 */
package crypto.ffi;

public final class StreamFailureA extends StreamException {
  public StreamFailureA(String message) {
    super(message);
  }

}
