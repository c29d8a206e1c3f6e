/*
 * Hands the future handle and status holder to the native completion call and returns its
 * RustBuffer unchanged, leaving decoding to the caller.
 */
package io.livekit.ffi

/**
 * Completes a Rust future whose result is a [RustBuffer].
 */
internal object RustFutureCompleteTwo : (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(handle: Long, callStatus: UniffiRustCallStatus): RustBuffer.ByValue {
        return UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_complete_rust_buffer(handle, callStatus)
    }
}
