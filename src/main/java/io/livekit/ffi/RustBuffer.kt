/*
 * The native buffer that crosses the boundary by value: capacity, length and data pointer, in the
 * order of the native struct. alloc and free go through RustBufferHelper; asByteBuffer reads the
 * len bytes of the buffer, big-endian.
 */
package io.livekit.ffi

import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue : RustBuffer(), Structure.ByValue

    fun asByteBuffer(): ByteBuffer? = data?.getByteBuffer(0, len)?.order(ByteOrder.BIG_ENDIAN)

    companion object {
        fun alloc(size: ULong): ByValue = RustBufferHelper.allocate(size)

        fun free(buf: ByValue) = RustBufferHelper.free(buf)
    }
}
