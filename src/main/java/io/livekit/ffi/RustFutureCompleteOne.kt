/*
 * Forwards a future handle and call-status holder to the native RustBuffer completion function,
 * returning the still-encoded buffer for a later lift step.
 */
package io.livekit.ffi

/**
 * Completes a Rust future whose result is a [RustBuffer].
 */
internal object RustFutureCompleteOne : (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(handle: Long, callStatus: UniffiRustCallStatus): RustBuffer.ByValue {
        return UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_complete_rust_buffer(handle, callStatus)
    }
}
