/*
 * Single-method contract for turning a RustBuffer value into an object.
 */
package io.livekit.ffi;

public interface BufferLifter {
  public Object lift(RustBuffer.ByValue value);
}
