/*
 * Serializes a Record to and from a byte buffer field by field. read, write and allocationSize
 * share one fixed order: id, name, timestamp, optional length, attributes, kind, title, then
 * encryption type. allocationSize must count exactly the bytes that write emits, so adding or
 * reordering a field means changing all three together.
 */
package io.livekit.ffi

import java.nio.ByteBuffer
import model.EncryptionType
import model.Record

public object RecordConverter: FfiConverterRustBuffer<Record> {
    override fun read(buf: ByteBuffer): Record {
        return Record(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            buf.getLong().toULong(),
            // optional value: a 0/1 presence flag, then the value
            if (buf.get().toInt() == 0) null else buf.getLong().toULong(),
            buf.getInt().let { len ->
                buildMap<String, String>(len) {
                    repeat(len) {
                        val k = FfiConverterString.read(buf)
                        val v = FfiConverterString.read(buf)
                        // When keys repeat, the last value read is kept.
                        this[k] = v
                    }
                }
            },
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            try {
                // The enum travels as its ordinal plus one, so a stored 1 maps to the first
                // constant. A 0, or a value past the last constant, indexes out of range and
                // becomes a RuntimeException.
                EncryptionType.values()[buf.getInt() - 1]
            } catch (e: IndexOutOfBoundsException) {
                throw RuntimeException("invalid enum value, something is very wrong!!", e)
            }
        )
    }

    override fun allocationSize(value: Record) = (
            FfiConverterString.allocationSize(value.id)
                    + FfiConverterString.allocationSize(value.name)
                    + 8UL
                    + (if (value.length == null) 1UL else 9UL)
                    + FfiConverterMapStringString.allocationSize(value.attributes)
                    + FfiConverterString.allocationSize(value.kind)
                    + FfiConverterString.allocationSize(value.title)
                    + 4UL
            )

    override fun write(value: Record, buf: ByteBuffer) {
        FfiConverterString.write(value.id, buf)
        FfiConverterString.write(value.name, buf)
        buf.putLong(value.timestamp.toLong())
        val length = value.length
        if (length == null) {
            buf.put(0.toByte())
        } else {
            buf.put(1.toByte())
            buf.putLong(length.toLong())
        }
        buf.putInt(value.attributes.size)
        value.attributes.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterString.write(v, buf)
        }
        FfiConverterString.write(value.kind, buf)
        FfiConverterString.write(value.title, buf)
        buf.putInt(value.encryptionType.ordinal + 1)
    }
}
