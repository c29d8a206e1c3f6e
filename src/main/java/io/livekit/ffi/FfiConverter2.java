/*
 * Marker interface extending FfiConverter, implemented by the converters in this package.
 */
package io.livekit.ffi;

public interface FfiConverter2 extends io.livekit.ffi.FfiConverter {}
