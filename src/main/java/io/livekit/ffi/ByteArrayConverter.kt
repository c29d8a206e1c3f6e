/*
 * Serializes a byte array as a 4-byte signed length followed by the raw bytes, so a 5-byte array
 * takes 9 bytes. Lifting reads one array, then frees the buffer through
 * FfiConverterHelper.liftFromBuffer, which fails if any bytes are left over.
 */
package io.livekit.ffi

import java.nio.ByteBuffer

object FfiConverterByteArray: FfiConverterRustBuffer<ByteArray> {
    override fun allocationSize(value: ByteArray) = 4UL + value.size.toULong()

    override fun write(value: ByteArray, buffer: ByteBuffer) {
        buffer.putInt(value.size)
        buffer.put(value)
    }

    override fun lift(value: RustBuffer.ByValue): ByteArray {
        return FfiConverterHelper.liftFromBuffer(this, value)
    }

    override fun read(buffer: ByteBuffer): ByteArray {
        val len = buffer.int
        val bytes = ByteArray(len)
        buffer.get(bytes)
        return bytes
    }
}
