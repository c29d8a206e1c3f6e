/*
 * Serializes a list of byte arrays as a 4-byte count, followed by each array as a 4-byte length
 * and its bytes. read walks the same layout, and allocationSize gives the exact byte count that
 * write needs.
 */
package io.livekit.ffi

import java.nio.ByteBuffer

public object FfiConverterSequenceByteArray: FfiConverterRustBuffer<List<ByteArray>> {
    override fun write(`value`: List<ByteArray>, `buf`: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
                buf.putInt(it.size)
                buf.put(it)
            }
    }
    override fun allocationSize(`value`: List<ByteArray>): ULong {
        // 4-byte count, then a 4-byte length prefix plus the bytes of each item
        return 4u + value.sumOf { (it.size + 4L).toULong() }
    }
    /**
     * Arrays come back in the order they were written. For example, a list holding a 3-byte array
     * and an empty one needs 4 + (3+4) + (0+4) = 15 bytes.
     */
    override fun read(`buf`: ByteBuffer): List<ByteArray> {
        return List(buf.getInt()) {
                val bytes = ByteArray(buf.getInt())
                buf.get(bytes)
                bytes
            }
    }

    public override fun lift(`value`: RustBuffer.ByValue): List<ByteArray> = super.lift(value)
}
