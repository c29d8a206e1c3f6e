/*
 * Moves values across the native boundary. liftFromBuffer decodes a RustBuffer, requires every
 * byte to be consumed, and always frees the buffer. lowerValue allocates allocationSize bytes,
 * writes big-endian, records the byte count actually written, and frees the buffer if writing
 * fails.
 */
package io.livekit.ffi

import java.nio.ByteOrder

object FfiConverterHelper {

    @JvmStatic
    fun <T> liftValue(
        converter: FfiConverter<T, RustBuffer.ByValue>,
        value: RustBuffer.ByValue,
    ): T {
        return converter.lift(value)
    }

    @JvmStatic
    fun <T> liftFromBuffer(
        converter: FfiConverter<T, RustBuffer.ByValue>,
        rbuf: RustBuffer.ByValue,
    ): T {
        val buf = rbuf.asByteBuffer()!!
        try {
            val item = converter.read(buf)
            // Leftover bytes mean the reader and writer disagree on the layout.
            if (buf.hasRemaining()) {
                throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
            }
            return item
        } finally {
            // Runs even when reading throws, so the caller must never touch rbuf afterwards.
            RustBufferHelper.free(rbuf)
        }
    }

    @JvmStatic
    fun <T> lowerValue(
        converter: FfiConverter<T, RustBuffer.ByValue>,
        value: T,
    ): RustBuffer.ByValue {
        // This may overestimate; string maps reserve 3 bytes per char, for example. That is why
        // len comes from the write position rather than from capacity.
        val size = converter.allocationSize(value)
        val rbuf = RustBufferHelper.allocate(size)
        try {
            val bbuf = rbuf.data!!.getByteBuffer(0, rbuf.capacity).also {
                // Set explicitly so that multi-byte values are always written big-endian.
                it.order(ByteOrder.BIG_ENDIAN)
            }
            converter.write(value, bbuf)
            return rbuf.apply {
                // JNA's writeField updates both the Java field and native memory; a 5-byte array
                // gives len 9.
                writeField("len", bbuf.position().toLong())
            }
        } catch (e: Throwable) {
            // Freed before rethrowing, so callers never receive a half-written buffer.
            RustBufferHelper.free(rbuf)
            throw e
        }
    }
}
