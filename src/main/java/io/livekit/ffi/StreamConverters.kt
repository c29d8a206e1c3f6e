/*
 * Converters of the data-stream records. Options carry their optional stream id first, so that a
 * text header is the stream id, timestamp and total length followed by the rest of the options
 * the stream was sent with; a byte header has RecordConverter's layout. Enums travel as their
 * ordinal plus one, optional values behind a presence byte.
 */
package io.livekit.ffi

import ffi.ByteHeader
import ffi.ByteStreamOptions
import ffi.OperationKind
import ffi.TextHeader
import ffi.TextStreamOptions
import ffi.Value
import model.Record
import java.nio.ByteBuffer

/**
 * The wire value is ordinal plus one, so 3 selects enumValues()[2]; 0, a negative value or one
 * past the last constant falls outside the array and is rethrown as a RuntimeException.
 */
internal inline fun <reified E : Enum<E>> readEnum(buf: ByteBuffer): E = try {
    enumValues<E>()[buf.getInt() - 1]
} catch (e: IndexOutOfBoundsException) {
    throw RuntimeException("invalid enum value, something is very wrong!!", e)
}

/**
 * A flag is one byte, 1 for true and 0 for false.
 */
private fun ByteBuffer.putFlag(value: Boolean) = put((if (value) 1 else 0).toByte())

/**
 * Any non-zero byte reads as true, not only 1.
 */
private fun ByteBuffer.getFlag() = get().toInt() != 0

/**
 * A present enum takes 5 bytes (flag plus 4-byte int) and an absent one takes only the flag byte.
 */
private fun ByteBuffer.putOptionalEnum(value: Enum<*>?) {
    putFlag(value != null)
    if (value != null) putInt(value.ordinal + 1)
}

/**
 * A map is a 4-byte entry count, then each key followed by its value; on read, a key that repeats
 * keeps its last value.
 */
object FfiConverterMapStringString : AbstractStringMapConverter() {
    override fun allocationSize(value: Map<String, String>) = serializedMapSize(value)

    override fun write(value: Map<String, String>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterString.write(v, buf)
        }
    }

    override fun read(buf: ByteBuffer) = buildMap<String, String> {
        repeat(buf.getInt()) { put(FfiConverterString.read(buf), FfiConverterString.read(buf)) }
    }

    override fun lift(value: RustBuffer.ByValue) = FfiConverterHelper.liftFromBuffer(this, value)
}

/**
 * The encryption type is a bare 4-byte int holding ordinal plus one, with no presence byte;
 * optional uses go through putOptionalEnum and a flag instead.
 */
object EncryptionTypeConverter : FfiConverterRustBuffer<Value> {
    override fun allocationSize(value: Value) = 4UL

    override fun write(value: Value, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }

    override fun read(buf: ByteBuffer) = readEnum<Value>(buf)
}

object FfiConverterTypeTextStreamOptions : FfiConverterRustBuffer<TextStreamOptions> {
    /**
     * The optional stream id comes first and is handed to readBody, which TextHeader reuses with
     * its own stream id.
     */
    override fun read(buf: ByteBuffer) = readBody(buf, StringConverter.INSTANCE.read(buf))

    /**
     * The reads must follow writeBody's order; generated is two flags, presence then value, and
     * the encryption type is a presence flag then the enum.
     */
    fun readBody(buf: ByteBuffer, streamId: String?) = TextStreamOptions(
        FfiConverterString.read(buf),
        FfiConverterMapStringString.read(buf),
        StringListConverter.read(buf),
        streamId,
        readEnum<OperationKind>(buf),
        buf.getInt(),
        StringConverter.INSTANCE.read(buf),
        StringListConverter.read(buf),
        if (buf.getFlag()) buf.getFlag() else null,
        buf.getFlag(),
        if (buf.getFlag()) readEnum<Value>(buf) else null,
    )

    /**
     * The stream id's bound is added to the body size, mirroring write, which puts the stream id
     * before the body.
     */
    override fun allocationSize(value: TextStreamOptions) = StringConverter.INSTANCE.allocationSize(value.streamId) + bodySize(value)

    /**
     * The first 8 covers the operation-type and version ints; the last 8 covers the two generated
     * flags, the compress flag and the optional encryption type's flag and int (1+1+1+1+4).
     */
    fun bodySize(value: TextStreamOptions) = FfiConverterString.allocationSize(value.topic) +
        FfiConverterMapStringString.allocationSize(value.attributes) +
        StringListConverter.allocationSize(value.destinationIdentities) + 8UL +
        StringConverter.INSTANCE.allocationSize(value.replyToStreamId) +
        StringListConverter.allocationSize(value.attachedStreamIds) + 8UL

    override fun write(value: TextStreamOptions, buf: ByteBuffer) {
        StringConverter.INSTANCE.write(value.streamId, buf)
        writeBody(value, buf)
    }

    fun writeBody(value: TextStreamOptions, buf: ByteBuffer) {
        FfiConverterString.write(value.topic, buf)
        FfiConverterMapStringString.write(value.attributes, buf)
        StringListConverter.write(value.destinationIdentities, buf)
        buf.putInt(value.operationType.ordinal + 1)
        buf.putInt(value.version)
        StringConverter.INSTANCE.write(value.replyToStreamId, buf)
        StringListConverter.write(value.attachedStreamIds, buf)
        // generated is written as a presence flag and, only when present, its value flag, which
        // readBody turns back into null, true or false.
        buf.putFlag(value.generated != null)
        value.generated?.let { buf.putFlag(it) }
        buf.putFlag(value.compress)
        buf.putOptionalEnum(value.encryptionType)
    }
}

/**
 * A text header is its stream id, an 8-byte timestamp and an optional total length, followed by
 * the same body as text options.
 */
object FfiConverterTypeTextHeader : FfiConverterRustBuffer<TextHeader> {
    override fun read(buf: ByteBuffer): TextHeader {
        val streamId = FfiConverterString.read(buf)
        val timestamp = buf.getLong()
        // The total length comes back as a nullable Long and is turned into a ULong only when
        // present.
        val totalLength = OptionalHandleConverter.INSTANCE.read(buf) as Long?
        val options = FfiConverterTypeTextStreamOptions.readBody(buf, streamId)
        // Body fields the header has no place for (destination identities, compress, encryption
        // type) are read and dropped, and an absent generated becomes false.
        return with(options) {
            TextHeader(streamId, topic, timestamp, totalLength?.toULong(), attributes, operationType, version, replyToStreamId, attachedStreamIds, generated ?: false)
        }
    }

    /**
     * The header is rebuilt as options so writeBody can be reused; the fields a header lacks are
     * filled with an empty list, false compress and no encryption type.
     */
    private fun options(value: TextHeader) = with(value) {
        TextStreamOptions(topic, attributes, emptyList(), streamId, operationType, version, replyToStreamId, attachedStreamIds, generated, false, null)
    }

    /**
     * The 17 bytes cover the 8-byte timestamp and the bound for the optional total length written
     * between the stream id and the body.
     */
    override fun allocationSize(value: TextHeader) =
        FfiConverterString.allocationSize(value.streamId) + 17UL + FfiConverterTypeTextStreamOptions.bodySize(options(value))

    override fun write(value: TextHeader, buf: ByteBuffer) {
        FfiConverterString.write(value.streamId, buf)
        buf.putLong(value.timestamp)
        OptionalHandleConverter.INSTANCE.write(value.totalLength?.toLong(), buf)
        FfiConverterTypeTextStreamOptions.writeBody(options(value), buf)
    }
}

object FfiConverterTypeByteStreamOptions : FfiConverterRustBuffer<ByteStreamOptions> {
    /**
     * The stream id is read first because write puts it first, but it is passed to the constructor
     * in fourth place.
     */
    override fun read(buf: ByteBuffer): ByteStreamOptions {
        val streamId = StringConverter.INSTANCE.read(buf)
        return ByteStreamOptions(
            FfiConverterString.read(buf),
            FfiConverterMapStringString.read(buf),
            StringListConverter.read(buf),
            streamId,
            StringConverter.INSTANCE.read(buf),
            StringConverter.INSTANCE.read(buf),
            (OptionalHandleConverter.INSTANCE.read(buf) as Long?)?.toULong(),
            buf.getFlag(),
            if (buf.getFlag()) readEnum<Value>(buf) else null,
        )
    }

    /**
     * The fixed 16 bytes cover the optional total size, the compress flag and the optional
     * encryption type's flag and int.
     */
    override fun allocationSize(value: ByteStreamOptions) = StringConverter.INSTANCE.allocationSize(value.streamId) +
        FfiConverterString.allocationSize(value.topic) +
        FfiConverterMapStringString.allocationSize(value.attributes) +
        StringListConverter.allocationSize(value.destinationIdentities) +
        StringConverter.INSTANCE.allocationSize(value.mimeType) +
        StringConverter.INSTANCE.allocationSize(value.name) + 16UL

    override fun write(value: ByteStreamOptions, buf: ByteBuffer) {
        StringConverter.INSTANCE.write(value.streamId, buf)
        FfiConverterString.write(value.topic, buf)
        FfiConverterMapStringString.write(value.attributes, buf)
        StringListConverter.write(value.destinationIdentities, buf)
        StringConverter.INSTANCE.write(value.mimeType, buf)
        StringConverter.INSTANCE.write(value.name, buf)
        OptionalHandleConverter.INSTANCE.write(value.totalSize?.toLong(), buf)
        buf.putFlag(value.compress)
        buf.putOptionalEnum(value.encryptionType)
    }
}

object FfiConverterTypeByteHeader : FfiConverterRustBuffer<ByteHeader> {
    /**
     * The header is read through RecordConverter and mapped onto it by position, with the
     * timestamp turned from ULong into Long.
     */
    override fun read(buf: ByteBuffer) = RecordConverter.read(buf).run {
        ByteHeader(id, name, timestamp.toLong(), length, attributes, kind, title)
    }

    /**
     * The Record's last field is always Value.NONE on write and is not taken into the header on
     * read.
     */
    private fun record(value: ByteHeader) = with(value) {
        Record(streamId, topic, timestamp.toULong(), totalLength, attributes, mimeType, name, Value.NONE)
    }

    override fun allocationSize(value: ByteHeader) = RecordConverter.allocationSize(record(value))

    override fun write(value: ByteHeader, buf: ByteBuffer) = RecordConverter.write(record(value), buf)
}
