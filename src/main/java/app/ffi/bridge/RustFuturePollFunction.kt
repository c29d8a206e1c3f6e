/*
 * Wraps the three native poll entry points of a Rust future as shared three-argument function
 * objects, so a poll step can be passed around as a value. Each instance fixes a variant when it
 * is created. invoke casts its untyped arguments and routes them to the rust_buffer, void or u64
 * poll call mapped to that variant. The mapping does not follow the variant order, so the
 * companion constant a caller picks decides which native call runs.
 */
package app.ffi.bridge

import io.livekit.ffi.UniffiLib
import io.livekit.ffi.UniffiRustFutureContinuationCallback
import kotlin.jvm.internal.Lambda

/**
 * Three-argument function that polls a Rust future through the FFI.
 * [variant] picks the poll call matching the future's result type.
 */
class RustFuturePollFunction(
    arity: Int,
    val variant: Int,
) : Lambda<Any?>(arity), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Every branch casts before calling native code. handle and callbackData must be Numbers and are
     * widened with toLong, so an Int 7 becomes 7L. continuation must already be a continuation callback.
     * A wrong type or null throws, and no poll happens. The native call's return value is handed
     * back as Any?.
     */
    override fun invoke(handle: Any?, continuation: Any?, callbackData: Any?): Any? =
        when (variant) {
            // Variants 0, 4, 7, 9, 10, 11 and 16 use the rust_buffer poll. Variants 5, 8, 12, 13
            // and 14 use the u64 poll. All others, including the else case, use the void poll.
            0 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_poll_rust_buffer((handle as Number).toLong(), continuation as UniffiRustFutureContinuationCallback, (callbackData as Number).toLong())
            }
            // Variants 1, 2 and 3 each have their own branch that calls the same void poll, so
            // editing one branch leaves its neighbours unchanged.
            1 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_poll_void((handle as Number).toLong(), continuation as UniffiRustFutureContinuationCallback, (callbackData as Number).toLong())
            }
            2 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_poll_void((handle as Number).toLong(), continuation as UniffiRustFutureContinuationCallback, (callbackData as Number).toLong())
            }
            3 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_poll_void((handle as Number).toLong(), continuation as UniffiRustFutureContinuationCallback, (callbackData as Number).toLong())
            }
            4 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_poll_rust_buffer((handle as Number).toLong(), continuation as UniffiRustFutureContinuationCallback, (callbackData as Number).toLong())
            }
            5 -> {
                // Variant 5 is the first to reach the u64 poll. The handle and callback data are
                // still passed as Long values.
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_poll_u64((handle as Number).toLong(), continuation as UniffiRustFutureContinuationCallback, (callbackData as Number).toLong())
            }
            6 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_poll_void((handle as Number).toLong(), continuation as UniffiRustFutureContinuationCallback, (callbackData as Number).toLong())
            }
            7 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_poll_rust_buffer((handle as Number).toLong(), continuation as UniffiRustFutureContinuationCallback, (callbackData as Number).toLong())
            }
            8 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_poll_u64((handle as Number).toLong(), continuation as UniffiRustFutureContinuationCallback, (callbackData as Number).toLong())
            }
            9 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_poll_rust_buffer((handle as Number).toLong(), continuation as UniffiRustFutureContinuationCallback, (callbackData as Number).toLong())
            }
            10 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_poll_rust_buffer((handle as Number).toLong(), continuation as UniffiRustFutureContinuationCallback, (callbackData as Number).toLong())
            }
            11 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_poll_rust_buffer((handle as Number).toLong(), continuation as UniffiRustFutureContinuationCallback, (callbackData as Number).toLong())
            }
            12 -> {
                // Variants 12 through 14 form a run of u64 polls. Changing a branch here changes
                // which native entry the matching POLL constant calls.
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_poll_u64((handle as Number).toLong(), continuation as UniffiRustFutureContinuationCallback, (callbackData as Number).toLong())
            }
            13 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_poll_u64((handle as Number).toLong(), continuation as UniffiRustFutureContinuationCallback, (callbackData as Number).toLong())
            }
            14 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_poll_u64((handle as Number).toLong(), continuation as UniffiRustFutureContinuationCallback, (callbackData as Number).toLong())
            }
            15 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_poll_void((handle as Number).toLong(), continuation as UniffiRustFutureContinuationCallback, (callbackData as Number).toLong())
            }
            16 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_poll_rust_buffer((handle as Number).toLong(), continuation as UniffiRustFutureContinuationCallback, (callbackData as Number).toLong())
            }
            17 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_poll_void((handle as Number).toLong(), continuation as UniffiRustFutureContinuationCallback, (callbackData as Number).toLong())
            }
            18 -> {
                // Variants 15, 17 and 18 take the void poll, while 16 between them uses
                // rust_buffer, so neighbouring numbers do not share a result kind.
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_poll_void((handle as Number).toLong(), continuation as UniffiRustFutureContinuationCallback, (callbackData as Number).toLong())
            }
            else -> {
                // Any variant without its own branch falls through to the void poll instead of
                // failing. This includes 19 and any negative or larger number.
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_poll_void((handle as Number).toLong(), continuation as UniffiRustFutureContinuationCallback, (callbackData as Number).toLong())
            }
        }

    /**
     * Holds one immutable instance per variant, exposed as static fields through JvmField. Java
     * and Kotlin callers share these objects instead of allocating one per poll.
     */
    companion object {
        /**
         * The arity 3 given to Lambda matches the three parameters of invoke. The second
         * constructor argument is the variant index.
         */
        @JvmField val POLL_0: RustFuturePollFunction = RustFuturePollFunction(3, 0)
        @JvmField val POLL_1: RustFuturePollFunction = RustFuturePollFunction(3, 1)
        @JvmField val POLL_2: RustFuturePollFunction = RustFuturePollFunction(3, 2)
        @JvmField val POLL_3: RustFuturePollFunction = RustFuturePollFunction(3, 3)
        @JvmField val POLL_4: RustFuturePollFunction = RustFuturePollFunction(3, 4)
        @JvmField val POLL_5: RustFuturePollFunction = RustFuturePollFunction(3, 5)
        @JvmField val POLL_6: RustFuturePollFunction = RustFuturePollFunction(3, 6)
        @JvmField val POLL_7: RustFuturePollFunction = RustFuturePollFunction(3, 7)
        @JvmField val POLL_8: RustFuturePollFunction = RustFuturePollFunction(3, 8)
        @JvmField val POLL_9: RustFuturePollFunction = RustFuturePollFunction(3, 9)
        @JvmField val POLL_10: RustFuturePollFunction = RustFuturePollFunction(3, 10)
        @JvmField val POLL_11: RustFuturePollFunction = RustFuturePollFunction(3, 11)
        @JvmField val POLL_12: RustFuturePollFunction = RustFuturePollFunction(3, 12)
        @JvmField val POLL_13: RustFuturePollFunction = RustFuturePollFunction(3, 13)
        @JvmField val POLL_14: RustFuturePollFunction = RustFuturePollFunction(3, 14)
        @JvmField val POLL_15: RustFuturePollFunction = RustFuturePollFunction(3, 15)
        @JvmField val POLL_16: RustFuturePollFunction = RustFuturePollFunction(3, 16)
        @JvmField val POLL_17: RustFuturePollFunction = RustFuturePollFunction(3, 17)
        @JvmField val POLL_18: RustFuturePollFunction = RustFuturePollFunction(3, 18)
        /**
         * POLL_19 has no branch of its own, so it reaches the else case and the void poll.
         */
        @JvmField val POLL_19: RustFuturePollFunction = RustFuturePollFunction(3, 19)
    }
}
