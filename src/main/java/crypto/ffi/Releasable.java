/*
 * Something that releases what it holds when release is called.
 */
package crypto.ffi;

public interface Releasable {
  void release();
}
