/*
 * Function object that finishes a Rust future with the native complete call and returns its
 * RustBuffer.
 */
package io.livekit.ffi

internal object RustFutureCompleteRustBufferHandler : (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override operator fun invoke(future: Long, continuation: UniffiRustCallStatus) = UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_complete_rust_buffer(future, continuation)
}
