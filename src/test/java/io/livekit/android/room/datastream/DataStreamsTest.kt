/*
 * Checks that text and byte streams sent through one DataStreams reach handlers registered by
 * topic on another, with matching info and content. Packets recorded in the sender engine's
 * sentPackets are replayed into the receiver by deliver, so each test decides when the receiving
 * side sees them. Each handler completes a one-shot deferred, and the test awaits it to get the
 * incoming reader. The cases cover whole sends, files, writing step by step, closing with a reason
 * and a sender leaving.
 */
package io.livekit.android.room.datastream

import encryption.EncryptionType
import io.livekit.android.room.RTCEngine
import io.livekit.android.room.datastream.incoming.ByteStreamReceiver
import io.livekit.android.room.datastream.incoming.TextStreamReceiver
import io.livekit.android.room.participant.Participant
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import model.FfiError
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import proto.DataPacket
import java.io.File

/** Streams sent by one participant's DataStreams and received by another's, the test playing the server. */
class DataStreamsTest {
    /**
     * Only this engine is read back: its sentPackets holds everything the sender produced, in send
     * order.
     */
    private val engine = RTCEngine()
    private val sender = DataStreams(engine)
    private val receiver = DataStreams(RTCEngine())
    /**
     * A CompletableDeferred keeps only its first completion, so a second chat stream in one test
     * would not replace the first.
     */
    private val texts = CompletableDeferred<Pair<TextStreamReceiver, Participant.Identity>>()
    private val bytes = CompletableDeferred<ByteStreamReceiver>()

    init {
        receiver.registerTextStreamHandler("chat") { stream, from -> texts.complete(stream to from) }
        // The byte handler drops the sender identity; only the text test checks it.
        receiver.registerByteStreamHandler("files") { stream, _ -> bytes.complete(stream) }
    }

    /** Delivers the packets sent since the first ones, as the server does: from alice. */
    private fun deliver(from: Int = 0) = engine.sentPackets.drop(from).forEach {
        // Every packet is rewrapped with the identity "alice" and no encryption, and the receiver
        // reports these back as the stream's sender and encryption type.
        receiver.handleDataPacket(DataPacket(it.kind, "alice", it.payload), EncryptionType.NONE)
    }

    @Test
    fun textSentIsReadByTheHandlerOfItsTopic() = runBlocking<Unit> {
        val info = sender.sendText("héllo", StreamTextOptions(topic = "chat", attributes = mapOf("k" to "v")))
        // The text has five characters but six bytes in UTF-8, because é takes two, so totalSize
        // counts bytes.
        assertEquals(6L, info.totalSize)
        // The whole send is recorded before deliver runs, so the receiver sees a finished stream.
        assertEquals(3, engine.sentPackets.size)
        deliver()
        val (stream, from) = texts.await()
        // The received info carries the encryption type that deliver passed, so that field is set
        // on the sent info before comparing.
        assertEquals(info.copy(encryptionType = EncryptionType.NONE), stream.info)
        assertEquals("alice", from.value)
        assertEquals(listOf("héllo"), stream.readAll())
    }

    @Test
    fun bytesSentAreReadWithTheirNameAndMimeType() = runBlocking<Unit> {
        val info = sender.sendBytes(byteArrayOf(1, 2, 3), StreamBytesOptions(topic = "files", name = "a.bin", mimeType = "x/y"))
        deliver()
        val stream = bytes.await()
        assertEquals(info, stream.info)
        assertEquals(listOf("files", "a.bin", "x/y", 3L), listOf(info.topic, info.name, info.mimeType, info.totalSize))
        // readAll yields one chunk here, so single() both checks the count and takes the bytes.
        assertArrayEquals(byteArrayOf(1, 2, 3), stream.readAll().single())
    }

    @Test
    fun fileSentIsReadUnderItsFileName() = runBlocking<Unit> {
        val file = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(9, 8)); deleteOnExit() }
        val info = sender.sendFile(file, StreamBytesOptions(topic = "files"))
        // The options give no name, so the file's own name is used.
        assertEquals(file.name, info.name)
        deliver()
        assertArrayEquals(byteArrayOf(9, 8), bytes.await().readAll().single())
        // assertThrows takes a plain lambda, so the suspending call needs its own runBlocking; a
        // path that does not exist fails with the reason checked next.
        val missing = assertThrows(FfiError.Failed::class.java) { runBlocking { sender.sendFile(File(file.path + ".gone")) } }
        assertEquals("cannot read the file", missing.reason)
    }

    @Test
    fun streamWrittenIsReadWhileItIsWritten() = runBlocking<Unit> {
        val writer = sender.streamText(StreamTextOptions(topic = "chat"))
        // Opening the stream has already sent a packet, and delivering it now fires the chat
        // handler before anything is written.
        deliver()
        val stream = texts.await().first
        assertEquals(writer.info.id, stream.info.id)
        // Reading starts before the writes, so readAll waits for chunks and returns only once the
        // close arrives.
        val chunks = async { stream.readAll() }
        writer.write("a")
        writer.write("b")
        writer.close()
        // Skips the first recorded packet, which deliver() already passed on; the index assumes
        // that opening sent exactly one packet.
        deliver(1)
        assertEquals(listOf("a", "b"), chunks.await())
        assertThrows(FfiError.Closed::class.java) { runBlocking { writer.write("c") } }
    }

    @Test
    fun streamClosedWithAReasonFailsItsReader() = runBlocking<Unit> {
        val writer = sender.streamBytes(StreamBytesOptions(topic = "files"))
        writer.write(byteArrayOf(5))
        // Giving a reason on close turns the end of the stream into a failure for the reader.
        writer.close("disk full")
        deliver()
        // The chunk written before the close does not let readAll succeed; it throws Failed
        // carrying the reason.
        val failure = assertThrows(FfiError.Failed::class.java) { runBlocking { bytes.await().readAll() } }
        assertEquals("disk full", failure.reason)
    }

    @Test
    fun streamsOfAParticipantWhoLeftAreAborted() = runBlocking<Unit> {
        val writer = sender.streamText(StreamTextOptions(topic = "chat"))
        writer.write("a")
        // Only the opening packet and one chunk are delivered, with no close, so the stream is
        // still open when its sender leaves.
        deliver()
        receiver.handleParticipantDisconnected(Participant.Identity("alice"))
        assertThrows(FfiError.Cancelled::class.java) { runBlocking { texts.await().first.readAll() } }
    }
}
