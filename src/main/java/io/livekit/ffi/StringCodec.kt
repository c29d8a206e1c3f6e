/*
 * Converts Strings to and from native buffers as UTF-8. write and read use a 4-byte length prefix
 * inside a larger buffer. lift instead treats a whole RustBuffer as the string's bytes, with no
 * prefix, and frees it; lower is its inverse.
 */
package io.livekit.ffi

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

public object FfiConverterString: FfiConverter<String, RustBuffer.ByValue> {
    // upper bound: at most 3 UTF-8 bytes per char, plus the 4-byte length prefix
    override fun allocationSize(`value`: String): ULong = value.length.toULong() * 3UL + 4UL
    override fun read(`buf`: ByteBuffer): String {
        val bytes = ByteArray(buf.getInt())
        buf.get(bytes)
        return bytes.toString(Charsets.UTF_8)
    }
    override fun lift(value: RustBuffer.ByValue): String {
        try {
            val bytes = ByteArray(value.len.toInt())
            value.asByteBuffer()!!.get(bytes)
            return bytes.toString(Charsets.UTF_8)
        } finally {
            RustBuffer.free(value)
        }
    }
    fun lower(value: String): RustBuffer.ByValue {
        val byteBuf = Charsets.UTF_8.newEncoder().run {
            onMalformedInput(CodingErrorAction.REPORT)
            encode(CharBuffer.wrap(value))
        }
        return RustBuffer.alloc(byteBuf.limit().toULong()).also { it.asByteBuffer()!!.put(byteBuf) }
    }
    /**
     * The prefix is the encoded byte length, not the char count. For example, "é" is written as
     * length 2 followed by two bytes, within the 7-byte bound from allocationSize.
     */
    override fun write(value: String, buf: ByteBuffer) {
        val byteBuf = Charsets.UTF_8.newEncoder().run {
            onMalformedInput(CodingErrorAction.REPORT)
            encode(CharBuffer.wrap(value))
        }
        buf.putInt(byteBuf.limit())
        buf.put(byteBuf)
    }
}
