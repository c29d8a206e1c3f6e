/*
 * Function object that completes a Rust future through the native call and returns its RustBuffer
 * result.
 */
package io.livekit.ffi

internal object RustFutureCompleteRustBufferFunction : (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override operator fun invoke(future: Long, continuation: UniffiRustCallStatus) = UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_complete_rust_buffer(future, continuation)
}
