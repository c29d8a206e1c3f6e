/*
 * Routes completion of a Rust future to the native void or u64 complete call, chosen by a variant
 * fixed at construction. invoke takes a Long handle and a call status object, casts both, and
 * returns whatever the native call returns. The companion exposes thirteen shared instances.
 * Variant 12 has no branch of its own, so it lands on the void call.
 */
package app.ffi.bridge

import io.livekit.ffi.UniffiLib
import io.livekit.ffi.UniffiRustCallStatus
import kotlin.jvm.internal.Lambda

/**
 * Two-argument function that completes a Rust future through the FFI.
 * [variant] picks the completion call matching the future's result type.
 */
class RustFutureCompleteFunction(
    arity: Int,
    val variant: Int,
) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {

    /**
     * handle may be any Number and is widened with toLong, so 3 becomes 3L. callStatus must already be a
     * UniffiRustCallStatus, and that same object is passed to the native call, which records the
     * call's outcome in it. A wrong type or null throws before anything native runs.
     */
    override fun invoke(handle: Any?, callStatus: Any?): Any? =
        when (variant) {
            0 -> {
                // Variants 0, 1, 2, 4, 9, 10 and 11 use the void completion. Variants 3, 5, 6, 7
                // and 8 use the u64 one.
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_complete_void((handle as Number).toLong(), callStatus as UniffiRustCallStatus)
            }
            1 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_complete_void((handle as Number).toLong(), callStatus as UniffiRustCallStatus)
            }
            2 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_complete_void((handle as Number).toLong(), callStatus as UniffiRustCallStatus)
            }
            3 -> {
                // This is the first u64 branch, and variant 4 right after it goes back to void.
                // The two kinds interleave, so only the variant number decides the call.
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_complete_u64((handle as Number).toLong(), callStatus as UniffiRustCallStatus)
            }
            4 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_complete_void((handle as Number).toLong(), callStatus as UniffiRustCallStatus)
            }
            5 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_complete_u64((handle as Number).toLong(), callStatus as UniffiRustCallStatus)
            }
            6 -> {
                // Variants 5 through 8 form a run of u64 completions.
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_complete_u64((handle as Number).toLong(), callStatus as UniffiRustCallStatus)
            }
            7 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_complete_u64((handle as Number).toLong(), callStatus as UniffiRustCallStatus)
            }
            8 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_complete_u64((handle as Number).toLong(), callStatus as UniffiRustCallStatus)
            }
            9 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_complete_void((handle as Number).toLong(), callStatus as UniffiRustCallStatus)
            }
            10 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_complete_void((handle as Number).toLong(), callStatus as UniffiRustCallStatus)
            }
            11 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_complete_void((handle as Number).toLong(), callStatus as UniffiRustCallStatus)
            }
            else -> {
                // Every variant without a branch, 12 included, completes as void.
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_complete_void((handle as Number).toLong(), callStatus as UniffiRustCallStatus)
            }
        }

    /**
     * Each instance has arity 2, matching the two parameters of invoke. JvmField makes each one a
     * static field shared by all callers.
     */
    companion object {
        @JvmField val COMPLETE_0: RustFutureCompleteFunction = RustFutureCompleteFunction(2, 0)
        @JvmField val COMPLETE_1: RustFutureCompleteFunction = RustFutureCompleteFunction(2, 1)
        @JvmField val COMPLETE_2: RustFutureCompleteFunction = RustFutureCompleteFunction(2, 2)
        @JvmField val COMPLETE_3: RustFutureCompleteFunction = RustFutureCompleteFunction(2, 3)
        @JvmField val COMPLETE_4: RustFutureCompleteFunction = RustFutureCompleteFunction(2, 4)
        @JvmField val COMPLETE_5: RustFutureCompleteFunction = RustFutureCompleteFunction(2, 5)
        @JvmField val COMPLETE_6: RustFutureCompleteFunction = RustFutureCompleteFunction(2, 6)
        @JvmField val COMPLETE_7: RustFutureCompleteFunction = RustFutureCompleteFunction(2, 7)
        @JvmField val COMPLETE_8: RustFutureCompleteFunction = RustFutureCompleteFunction(2, 8)
        @JvmField val COMPLETE_9: RustFutureCompleteFunction = RustFutureCompleteFunction(2, 9)
        @JvmField val COMPLETE_10: RustFutureCompleteFunction = RustFutureCompleteFunction(2, 10)
        @JvmField val COMPLETE_11: RustFutureCompleteFunction = RustFutureCompleteFunction(2, 11)
        @JvmField val COMPLETE_12: RustFutureCompleteFunction = RustFutureCompleteFunction(2, 12)
    }
}
