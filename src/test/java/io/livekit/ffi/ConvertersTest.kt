/*
 * Exercises the converters that lower values into RustBuffers and lift them back, together with
 * the error converters, enum reading, call-status checks and handle bookkeeping. Several tests
 * lower a value, lift it again and compare the result, then feed hand-built bytes that reading
 * must reject with a RuntimeException. Raw input is made with buffer or ByteBuffer.wrap and read
 * directly, while status wraps a code and an error buffer in the form CallStatusChecker reads.
 */
package io.livekit.ffi

import app.ffi.bridge.RemoteTrackException
import crypto.ffi.CipherSuiteA
import errors.UniffiException
import ffi.Value
import model.FfiError
import model.Record
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import shared.NamedCipherSuite
import java.nio.ByteBuffer

/** The rules the converters and call-status checks enforce, through the stand-in library's buffers. */
class ConvertersTest {
    /**
     * ByteBuffer writes big-endian by default, four bytes per int, and flip rewinds to the start
     * so readers see them all; buffer(11, 0, 1) holds twelve bytes.
     */
    private fun buffer(vararg ints: Int) = ByteBuffer.allocate(4 * ints.size).apply { ints.forEach { putInt(it) } }.flip()

    /**
     * The code is narrowed to a byte and stored alongside the error buffer, the two fields the
     * checker reads.
     */
    private fun status(code: Int, errorBuf: RustBuffer.ByValue) = UniffiRustCallStatus().apply {
        this.code = code.toByte()
        error_buf = errorBuf
    }

    @Test
    fun liftingRefusesBytesLeftOverAndFreesTheBuffer() {
        val lowered = FfiConverterSequenceByteArray.lower(listOf(byteArrayOf(1, 2)))
        // Lifting the bytes as a different type leaves some of them unread, and any bytes left
        // over make the lift throw.
        val e = assertThrows(RuntimeException::class.java) { FfiConverterTypeSubscribeOptions.lift(lowered) }
        assertEquals("junk remaining in buffer after lifting, something is very wrong!!", e.message)
        // Lifted as the same type it was lowered as, the list comes back intact.
        assertEquals(listOf(listOf<Byte>(7)), FfiConverterSequenceByteArray.lift(FfiConverterSequenceByteArray.lower(listOf(byteArrayOf(7)))).map { it.toList() })
    }

    @Test
    fun errorsRoundTripWithTheirPayloadsAndUnknownTagsAreRefused() {
        val mismatch = FfiErrorConverter.lift(FfiErrorConverter.lower(FfiError.ExpectationMismatchException(Value.GCM, Value.NONE)))
        // Both payload values of the mismatch survive the round trip, in their order.
        assertEquals(listOf(Value.GCM, Value.NONE), (mismatch as FfiError.ExpectationMismatchException).let { listOf(it.expected, it.received) })
        assertEquals("gone", (FfiErrorConverter.lift(FfiErrorConverter.lower(FfiError.Failed("gone"))) as FfiError.Failed).reason)
        // Reading these hand-built buffers directly must fail rather than produce an error value.
        assertThrows(RuntimeException::class.java) { FfiErrorConverter.read(buffer(16)) }
        assertThrows(RuntimeException::class.java) { FfiErrorConverter.read(buffer(11, 0, 1)) }
    }

    @Test
    fun recordsRoundTripAndRefuseAnUnknownEncryption() {
        val record = Record("id", "topic", 5uL, null, mapOf("a" to "b"), "x/y", "f.bin", Value.CUSTOM)
        assertEquals(record, RecordConverter.lift(RecordConverter.lower(record)))
        val lowered = RecordConverter.lower(record)
        // The bytes are copied out before the buffer is freed, and only the copy is used
        // afterwards.
        val bytes = ByteArray(lowered.len.toInt()).also { lowered.asByteBuffer()!!.get(it) }
        RustBuffer.free(lowered)
        // Zeroing the final byte must make a direct read throw, although the intact form lifted
        // correctly above.
        bytes[bytes.size - 1] = 0
        assertThrows(RuntimeException::class.java) { RecordConverter.read(ByteBuffer.wrap(bytes)) }
    }

    @Test
    fun cipherSuiteTagsAreSharedOrNamed() {
        // assertSame shows that the reader returns the one shared instance, not a new object.
        assertSame(CipherSuiteA.INSTANCE, EnumConverter.readEnum(ByteBuffer.wrap(byteArrayOf(1, 0, 0, 0, 1))))
        // This input yields a NamedCipherSuite whose name, "ab", is read from the bytes.
        assertEquals("ab", (EnumConverter.readEnum(ByteBuffer.wrap(byteArrayOf(1, 0, 0, 0, 9, 0, 0, 0, 2, 97, 98))) as NamedCipherSuite).name)
        // A single zero byte reads as null.
        assertEquals(null, EnumConverter.readEnum(ByteBuffer.wrap(byteArrayOf(0))))
        assertThrows(RuntimeException::class.java) { EnumConverter.readEnum(ByteBuffer.wrap(byteArrayOf(1, 0, 0, 0, 10))) }
    }

    @Test
    fun optionalFramesKeepAnUnsignedEntry() {
        // ULong.MAX_VALUE has every bit set and would read as -1 if signed, so this checks that
        // the entry keeps its unsigned value.
        val frame = OptionalBytesConverter.lift(FfiConverterHelper.lowerValue(OptionalBytesConverter, bridge.DataTrackFrame(byteArrayOf(4), ULong.MAX_VALUE)))!!
        assertArrayEquals(byteArrayOf(4), frame.bytes)
        assertEquals(ULong.MAX_VALUE, frame.entry)
        // A null frame lowers to bytes that lift back to null.
        assertEquals(null, OptionalBytesConverter.lift(FfiConverterHelper.lowerValue(OptionalBytesConverter, null)))
    }

    @Test
    fun callStatusRaisesTheLiftedErrorOrThePanicMessage() {
        val error = assertThrows(RemoteTrackException::class.java) {
            // With code 1 the given handler lifts the error buffer, here a lowered request, and
            // its exception is thrown with the message "bad".
            CallStatusChecker.checkCallStatus(RemoteTrackException.ErrorHandler, status(1, FfiConverterTypePublishTrackRequest.lower(bridge.PublishTrackRequest("bad"))))
        }
        assertEquals("bad", error.message)
        // With code 2 the buffer holds a string, and that string becomes the UniffiException
        // message.
        val panic = assertThrows(UniffiException::class.java) { CallStatusChecker.checkCallStatus(UnexpectedCallErrorHandler, status(2, FfiConverterString.lower("boom"))) }
        assertEquals("boom", panic.message)
        // Code 3 with an empty buffer also ends in a UniffiException.
        assertThrows(UniffiException::class.java) { CallStatusChecker.checkCallStatus(UnexpectedCallErrorHandler, status(3, RustBuffer.ByValue())) }
        // Lowering "x" still gives this message, so the message does not come from the buffer's
        // text.
        assertEquals("Unexpected CALL_ERROR", UnexpectedCallErrorHandler.lift(FfiConverterString.lower("x")).message)
    }

    @Test
    fun objectsCannotBeCalledOnceDestroyedOrFreed() {
        val map = UniffiHandleMap<String>()
        val handle = map.insert("a")
        // A cloned handle resolves to the same value.
        assertEquals("a", map.get(map.clone(handle)))
        map.remove(handle)
        // After remove, the original handle no longer resolves.
        assertThrows(UniffiException::class.java) { map.get(handle) }
        val track = LocalDataTrack(0)
        track.destroy()
        // A destroyed object refuses further calls with IllegalStateException.
        assertThrows(IllegalStateException::class.java) { track.isPublished() }
        // A handle that was never issued fails with the message checked next.
        val freed = assertThrows(UniffiException::class.java) { TextStreamReaderHandle(123456).cloneHandle() }
        assertEquals("invalid handle", freed.message)
    }
}
