/*
 * Completes the native future identified by the handle, records any failure in the status holder,
 * and returns the raw RustBuffer result.
 */
package io.livekit.ffi

/**
 * Completes a Rust future whose result is a [RustBuffer].
 */
internal object RustFutureCompleteThree : (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(handle: Long, callStatus: UniffiRustCallStatus): RustBuffer.ByValue {
        return UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_complete_rust_buffer(handle, callStatus)
    }
}
