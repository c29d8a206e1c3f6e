/*
 * Stand-in for the livekit_common bindings (LiveKit's shared Rust types), with what the
 * livekit_ffi bindings use: their RustBuffer, which has livekit_ffi's layout and allocator, and the
 * lowering of byte arrays and packets into it.
 */
package uniffi.livekit_common

import com.sun.jna.Pointer
import com.sun.jna.Structure

object IntegrityCheckingUniffiLib {
    @JvmField val INIT_MARKER = 0
}

object UniffiLib

@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue : RustBuffer(), Structure.ByValue
}

object FfiConverterByteArray {
    fun lower(value: ByteArray): RustBuffer.ByValue = io.livekit.ffi.FfiConverterByteArray.lower(value).let {
        RustBuffer.ByValue().apply {
            capacity = it.capacity
            len = it.len
            data = it.data
        }
    }
}

typealias PacketConverter = FfiConverterByteArray
