/*
 * Calls the native RustBuffer completion function for the given future handle; errors go into the
 * status holder, and decoding is left to the caller.
 */
package io.livekit.ffi

/**
 * Completes a Rust future whose result is a [RustBuffer].
 */
internal object RustFutureCompleteFour : (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(handle: Long, callStatus: UniffiRustCallStatus): RustBuffer.ByValue {
        return UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_complete_rust_buffer(handle, callStatus)
    }
}
