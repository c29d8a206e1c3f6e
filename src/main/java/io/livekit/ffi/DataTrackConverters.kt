/*
 * Converters of the data-track records: a track's sid and name (which a publish response repeats),
 * the name a track is published under, a subscription's buffer size, a frame (its bytes, then its
 * optional user timestamp) and the message of a track error.
 */
package io.livekit.ffi

import app.ffi.bridge.TrackException
import bridge.DataTrackFrame
import bridge.PublishTrackRequest
import bridge.SubscribeOptions
import bridge.TrackInfo
import java.nio.ByteBuffer

/**
 * A publish response adds no bytes of its own, so its encoding is exactly the encoding of the
 * TrackInfo it wraps.
 */
data class PublishTrackResponse(val info: TrackInfo)

/**
 * The sid is written before the name, and read takes the two strings in that same order; swapping
 * either side would put the sid into name.
 */
object FfiConverterTypeTrackInfo : FfiConverterRustBuffer<TrackInfo> {
    override fun read(buf: ByteBuffer) = TrackInfo(FfiConverterString.read(buf), FfiConverterString.read(buf))

    /**
     * The size is the sum of the two string bounds, so it may exceed what write uses but is never
     * less.
     */
    override fun allocationSize(value: TrackInfo) = FfiConverterString.allocationSize(value.sid) + FfiConverterString.allocationSize(value.name)

    override fun write(value: TrackInfo, buf: ByteBuffer) {
        FfiConverterString.write(value.sid, buf)
        FfiConverterString.write(value.name, buf)
    }
}

object FfiConverterTypePublishTrackRequest : FfiConverterRustBuffer<PublishTrackRequest> {
    override fun read(buf: ByteBuffer) = PublishTrackRequest(FfiConverterString.read(buf))

    override fun allocationSize(value: PublishTrackRequest) = FfiConverterString.allocationSize(value.name)

    override fun write(value: PublishTrackRequest, buf: ByteBuffer) = FfiConverterString.write(value.name, buf)
}

/**
 * Read, size and write all delegate to FfiConverterTypeTrackInfo, so a response buffer and a
 * TrackInfo buffer are byte for byte the same.
 */
object FfiConverterTypePublishTrackResponse : FfiConverterRustBuffer<PublishTrackResponse> {
    override fun read(buf: ByteBuffer) = PublishTrackResponse(FfiConverterTypeTrackInfo.read(buf))

    override fun allocationSize(value: PublishTrackResponse) = FfiConverterTypeTrackInfo.allocationSize(value.info)

    override fun write(value: PublishTrackResponse, buf: ByteBuffer) = FfiConverterTypeTrackInfo.write(value.info, buf)
}

/**
 * A list is a 4-byte count followed by each response in order, so two responses take 4 plus the
 * two response sizes.
 */
object FfiConverterSequenceTypePublishTrackResponse : FfiConverterRustBuffer<List<PublishTrackResponse>> {
    /**
     * List calls the reader once per counted element, so the elements are consumed from buf in the
     * order write put them there.
     */
    override fun read(buf: ByteBuffer) = List(buf.getInt()) { FfiConverterTypePublishTrackResponse.read(buf) }

    override fun allocationSize(value: List<PublishTrackResponse>) = 4UL + value.sumOf { FfiConverterTypePublishTrackResponse.allocationSize(it) }

    override fun write(value: List<PublishTrackResponse>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypePublishTrackResponse.write(it, buf) }
    }
}

/**
 * The options are a single 4-byte int, so the size is fixed whatever the buffer size is.
 */
object FfiConverterTypeSubscribeOptions : FfiConverterRustBuffer<SubscribeOptions> {
    override fun read(buf: ByteBuffer) = SubscribeOptions(buf.getInt())

    override fun allocationSize(value: SubscribeOptions) = 4UL

    override fun write(value: SubscribeOptions, buf: ByteBuffer) {
        buf.putInt(value.bufferSize)
    }
}

/**
 * A frame is a 4-byte length, that many bytes, a presence byte and, only when present, an 8-byte
 * timestamp, so 3 bytes with a timestamp take 4+3+1+8 = 16 bytes and without one take 8.
 */
object FfiConverterTypeDataTrackFrame : FfiConverterRustBuffer<DataTrackFrame> {
    /**
     * Any non-zero presence byte counts as present; the timestamp is read as a signed long and
     * turned into a ULong, so values above Long.MAX_VALUE keep their bit pattern both ways.
     */
    override fun read(buf: ByteBuffer) = DataTrackFrame(
        ByteArray(buf.getInt()).also { buf.get(it) },
        if (buf.get().toInt() == 0) null else buf.getLong().toULong(),
    )

    override fun allocationSize(value: DataTrackFrame) = OptionalBytesConverter.allocationSize(value) - 1UL

    override fun write(value: DataTrackFrame, buf: ByteBuffer) {
        buf.putInt(value.bytes.size)
        buf.put(value.bytes)
        // The entry is copied to a local so the presence byte and the putLong are decided by the
        // same value.
        val entry = value.entry
        buf.put((if (entry == null) 0 else 1).toByte())
        if (entry != null) buf.putLong(entry.toLong())
    }
}

/**
 * Only the error's message crosses the boundary, as one string.
 */
object TrackExceptionConverter : FfiConverterRustBuffer<TrackException> {
    override fun read(buf: ByteBuffer) = TrackException(FfiConverterString.read(buf))

    override fun allocationSize(value: TrackException) = FfiConverterString.allocationSize(value.message)

    override fun write(value: TrackException, buf: ByteBuffer) = FfiConverterString.write(value.message, buf)
}
