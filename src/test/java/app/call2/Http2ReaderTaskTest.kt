/*
 * Runs Http2ReaderTask on a client Http2Connection whose reader source is a buffer of hex-encoded
 * frames. It checks the GOAWAY frame the connection writes and that the source gets closed. A
 * clean end of input sends code 0 and a missing preface code 1. Any other exception sends code 2
 * and is still rethrown to the caller.
 */
package app.call2

import java.net.Socket
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Reader
import okio.Buffer
import okio.ByteString.Companion.decodeHex
import okio.ForwardingSource
import okio.buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class Http2ReaderTaskTest {
    private val sent = Buffer()
    private var readerClosed = false

    /** Runs the reader loop of a fresh connection over [frames]; what it sends back is in [sent]. */
    private fun readFrames(frames: String, failure: RuntimeException? = null) {
        // The connection writes into sent, so each frame it sends can be read back as hex.
        val connection = Http2Connection.Builder(true, TaskRunner.INSTANCE).socket(Socket(), "peer", Buffer(), sent).build()
        val input = Buffer().write(frames.decodeHex())
        val source = object : ForwardingSource(input) {
            override fun read(sink: Buffer, byteCount: Long): Long =
                if (input.exhausted() && failure != null) throw failure else super.read(sink, byteCount)

            override fun close() {
                // close only records the call, leaving the buffer as it is.
                readerClosed = true
            }
        }
        Http2ReaderTask(connection, Http2Reader(source.buffer(), true)).invoke()
    }

    /** A GOAWAY frame for stream 0 with [code]. */
    private fun goAway(code: Int) = "00000807000000000000000000%08x".format(code)

    @Test
    fun readsUntilThePeerStopsThenSaysGoodbye() {
        readFrames("000000040100000000") // an acknowledged SETTINGS preface
        assertEquals(goAway(0), sent.readByteString().hex())
        assertTrue(readerClosed)
    }

    @Test
    fun aMissingPrefaceIsAProtocolErrorAndAnyOtherFailureAnInternalOne() {
        readFrames("")
        assertEquals(goAway(1), sent.readByteString().hex())
        assertTrue(readerClosed)

        readerClosed = false
        val failure = IllegalStateException("source broke")
        val thrown = runCatching { readFrames("000000040100000000", failure) }.exceptionOrNull()
        assertEquals(failure, thrown)
        assertEquals(goAway(2), sent.readByteString().hex())
        assertTrue(readerClosed)
    }
}
