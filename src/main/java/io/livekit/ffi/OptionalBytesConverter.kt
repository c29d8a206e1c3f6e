/*
 * Encodes a nullable BytesRecord as a presence byte; when present, that byte is followed by a
 * 4-byte length, the bytes, and a second presence byte that may precede an 8-byte long. A 3-byte
 * record with an entry takes 1+4+3+9 = 17 bytes, and null takes 1.
 */
package io.livekit.ffi

import app.ffi.bridge.BytesRecord
import java.nio.ByteBuffer

object OptionalBytesConverter : FfiConverter<BytesRecord?, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue): BytesRecord? {
        return FfiConverterHelper.liftFromBuffer(this, value)
    }

    override fun read(buffer: ByteBuffer): BytesRecord? {
        // Any non-zero tag counts as present, though write only ever emits 1.
        if (buffer.get().toInt() == 0) return null

        val bytesLen = buffer.int
        val bytes = ByteArray(bytesLen)
        buffer.get(bytes)

        val entry = if (buffer.get().toInt() == 0) {
            null
        } else {
            // The signed long is reinterpreted as unsigned, so -1 reads back as ULong.MAX_VALUE.
            buffer.long.toULong()
        }

        return BytesRecord(bytes = bytes, entry = entry)
    }

    override fun allocationSize(value: BytesRecord?): ULong {
        if (value == null) return 1UL
        // 1 byte for an absent entry's tag, or 1 tag byte plus 8 bytes of long.
        val entrySize = if (value.entry == null) 1UL else 9UL
        return 1UL + (4UL + value.bytes.size.toULong() + entrySize)
    }

    override fun write(value: BytesRecord?, buffer: ByteBuffer) {
        if (value == null) {
            buffer.put(0)
            return
        }

        buffer.put(1)
        buffer.putInt(value.bytes.size)
        buffer.put(value.bytes)

        value.entry.let {
            if (it == null) {
                buffer.put(0)
            } else {
                buffer.put(1)
                // Writes the unsigned bits as a signed long, mirroring the reinterpretation in
                // read.
                buffer.putLong(it.toLong())
            }
        }
    }
}
