/*
 * Serializes a string list as a 4-byte item count, then each item's 4-byte byte length and UTF-8
 * bytes; read reverses write, and allocationSize bounds the bytes write needs.
 */
package io.livekit.ffi

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

public object StringListConverter : FfiConverterRustBuffer<List<String>> {
    override fun read(buf: ByteBuffer): List<String> {
        val len = buf.getInt()
        return List<String>(len) {
            val bytes = ByteArray(buf.getInt())
            buf.get(bytes)
            String(bytes, Charsets.UTF_8)
        }
    }

    override fun write(value: List<String>, buffer: ByteBuffer) {
        buffer.putInt(value.size)
        for (item in value) {
            val byteBuf = Charsets.UTF_8.newEncoder().run {
                onMalformedInput(CodingErrorAction.REPORT)
                encode(CharBuffer.wrap(item))
            }
            // The prefix is the encoded byte count, not the char count; for example, ["ab"] writes
            // 4+4+2 = 10 bytes, within the allocationSize of 14.
            buffer.putInt(byteBuf.limit())
            buffer.put(byteBuf)
        }
    }

    override fun allocationSize(value: List<String>): ULong {
        // Each string: 4 length bytes plus at most 3 UTF-8 bytes per char; the list adds 4 length bytes
        val sizeForItems = value.map { it.length.toULong() * 3UL + 4UL }.sum()
        return sizeForItems + 4UL
    }
}
