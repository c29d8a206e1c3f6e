/*
 * One-argument function objects used alongside Rust futures, each selected by a fixed variant.
 * Most variants pass a Long handle to the native free call for rust_buffer, void or u64 futures.
 * The others do one of three things: return a Unit argument unchanged, reinterpret a Long as
 * unsigned, or build a value from the Long through LocalDataTrack, ByteStreamWriterHandle,
 * TextStreamWriterHandle or ReadOnlyStateFlowHolder. The
 * companion supplies a shared instance for each variant from 0 to 29, so the result type of invoke
 * depends entirely on which constant is used.
 */
package app.ffi.bridge

import io.livekit.ffi.ByteStreamWriterHandle
import io.livekit.ffi.LocalDataTrack
import io.livekit.ffi.TextStreamWriterHandle
import io.livekit.ffi.UniffiLib
import kotlin.jvm.internal.Lambda

/**
 * One-argument function used with Rust futures: depending on [variant] it
 * either frees a future handle or lifts a completed result into its value.
 */
class RustFutureFreeFunction(
    arity: Int,
    val variant: Int,
) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    /**
     * Every branch casts slot1 first. Long branches accept any Number and widen it, so 42 becomes
     * 42L. Unit branches throw on any other value, null included. The caller gets the native free
     * call's return or a converted value, as Any?.
     */
    override fun invoke(slot1: Any?): Any? =
        when (variant) {
            0 -> {
                // Variants 0, 7, 12, 15, 16, 17 and 26 free through the rust_buffer call. Variants
                // 8, 13, 18, 20 and 22 free through u64. Variants 1, 3, 5, 10, 24 and 27, plus the
                // else case, free through void.
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_free_rust_buffer((slot1 as Number).toLong())
            }
            1 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_free_void((slot1 as Number).toLong())
            }
            2 -> {
                // Variants 2, 4, 6, 11, 25 and 28 make no native call. The argument must be Unit
                // and is returned as is.
                slot1 as Unit
            }
            3 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_free_void((slot1 as Number).toLong())
            }
            4 -> {
                slot1 as Unit
            }
            5 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_free_void((slot1 as Number).toLong())
            }
            6 -> {
                slot1 as Unit
            }
            7 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_free_rust_buffer((slot1 as Number).toLong())
            }
            8 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_free_u64((slot1 as Number).toLong())
            }
            9 -> {
                // toULong reinterprets the 64 bits rather than checking the sign, so -1L yields
                // 18446744073709551615 and 5L yields 5.
                (slot1 as Number).toLong().toULong()
            }
            10 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_free_void((slot1 as Number).toLong())
            }
            11 -> {
                slot1 as Unit
            }
            12 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_free_rust_buffer((slot1 as Number).toLong())
            }
            13 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_free_u64((slot1 as Number).toLong())
            }
            14 -> {
                // The Long is handed to LocalDataTrack, which becomes the result. No free call
                // happens in this branch.
                LocalDataTrack((slot1 as Number).toLong())
            }
            15 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_free_rust_buffer((slot1 as Number).toLong())
            }
            16 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_free_rust_buffer((slot1 as Number).toLong())
            }
            17 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_free_rust_buffer((slot1 as Number).toLong())
            }
            18 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_free_u64((slot1 as Number).toLong())
            }
            19 -> {
                // Like variant 14, this branch builds its result from the Long, a
                // ByteStreamWriterHandle, instead of freeing anything.
                ByteStreamWriterHandle((slot1 as Number).toLong())
            }
            20 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_free_u64((slot1 as Number).toLong())
            }
            21 -> {
                // TextStreamWriterHandle receives the Long, and this branch makes no native free call.
                TextStreamWriterHandle((slot1 as Number).toLong())
            }
            22 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_free_u64((slot1 as Number).toLong())
            }
            23 -> {
                // Constructs a ReadOnlyStateFlowHolder from the Long and returns it. Nothing is
                // freed here.
                ReadOnlyStateFlowHolder((slot1 as Number).toLong())
            }
            24 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_free_void((slot1 as Number).toLong())
            }
            25 -> {
                slot1 as Unit
            }
            26 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_free_rust_buffer((slot1 as Number).toLong())
            }
            27 -> {
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_free_void((slot1 as Number).toLong())
            }
            28 -> {
                slot1 as Unit
            }
            else -> {
                // FREE_29 and any other unlisted variant end in the void free call.
                UniffiLib.INSTANCE.ffi_livekit_ffi_rust_future_free_void((slot1 as Number).toLong())
            }
        }

    /**
     * Thirty shared instances, each with arity 1 to match invoke, exposed as static fields through
     * JvmField.
     */
    companion object {
        @JvmField val FREE_0: RustFutureFreeFunction = RustFutureFreeFunction(1, 0)
        @JvmField val FREE_1: RustFutureFreeFunction = RustFutureFreeFunction(1, 1)
        @JvmField val FREE_2: RustFutureFreeFunction = RustFutureFreeFunction(1, 2)
        @JvmField val FREE_3: RustFutureFreeFunction = RustFutureFreeFunction(1, 3)
        @JvmField val FREE_4: RustFutureFreeFunction = RustFutureFreeFunction(1, 4)
        @JvmField val FREE_5: RustFutureFreeFunction = RustFutureFreeFunction(1, 5)
        @JvmField val FREE_6: RustFutureFreeFunction = RustFutureFreeFunction(1, 6)
        @JvmField val FREE_7: RustFutureFreeFunction = RustFutureFreeFunction(1, 7)
        @JvmField val FREE_8: RustFutureFreeFunction = RustFutureFreeFunction(1, 8)
        @JvmField val FREE_9: RustFutureFreeFunction = RustFutureFreeFunction(1, 9)
        @JvmField val FREE_10: RustFutureFreeFunction = RustFutureFreeFunction(1, 10)
        @JvmField val FREE_11: RustFutureFreeFunction = RustFutureFreeFunction(1, 11)
        @JvmField val FREE_12: RustFutureFreeFunction = RustFutureFreeFunction(1, 12)
        @JvmField val FREE_13: RustFutureFreeFunction = RustFutureFreeFunction(1, 13)
        @JvmField val FREE_14: RustFutureFreeFunction = RustFutureFreeFunction(1, 14)
        @JvmField val FREE_15: RustFutureFreeFunction = RustFutureFreeFunction(1, 15)
        @JvmField val FREE_16: RustFutureFreeFunction = RustFutureFreeFunction(1, 16)
        @JvmField val FREE_17: RustFutureFreeFunction = RustFutureFreeFunction(1, 17)
        @JvmField val FREE_18: RustFutureFreeFunction = RustFutureFreeFunction(1, 18)
        @JvmField val FREE_19: RustFutureFreeFunction = RustFutureFreeFunction(1, 19)
        @JvmField val FREE_20: RustFutureFreeFunction = RustFutureFreeFunction(1, 20)
        @JvmField val FREE_21: RustFutureFreeFunction = RustFutureFreeFunction(1, 21)
        @JvmField val FREE_22: RustFutureFreeFunction = RustFutureFreeFunction(1, 22)
        @JvmField val FREE_23: RustFutureFreeFunction = RustFutureFreeFunction(1, 23)
        @JvmField val FREE_24: RustFutureFreeFunction = RustFutureFreeFunction(1, 24)
        @JvmField val FREE_25: RustFutureFreeFunction = RustFutureFreeFunction(1, 25)
        @JvmField val FREE_26: RustFutureFreeFunction = RustFutureFreeFunction(1, 26)
        @JvmField val FREE_27: RustFutureFreeFunction = RustFutureFreeFunction(1, 27)
        @JvmField val FREE_28: RustFutureFreeFunction = RustFutureFreeFunction(1, 28)
        @JvmField val FREE_29: RustFutureFreeFunction = RustFutureFreeFunction(1, 29)
    }
}
