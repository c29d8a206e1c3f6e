/*
 * Stand-in for the LiveKit SDK's data streams, which join a room's engine to the livekit_ffi
 * stream managers. Packets received go to the native incoming manager, and each stream it opens
 * goes to the handler registered for its topic; streams sent go out through the native outgoing
 * manager, whose packets the engine sends. It answers the native side's questions about the room's
 * remote participants from what the room tells it.
 */
package io.livekit.android.room.datastream

import app.ffi.bridge.RemoteParticipantRegistry
import app.ffi.bridge.SenderHandle
import bridge.IncomingDataStreamManagerDelegate
import encryption.EncryptionType
import io.livekit.android.room.ClientCapability
import io.livekit.android.room.RTCEngine
import io.livekit.android.room.datastream.incoming.ByteStreamReceiver
import io.livekit.android.room.datastream.incoming.TextStreamReceiver
import io.livekit.android.room.participant.Participant
import io.livekit.ffi.*
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.Record
import proto.DataPacket
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class DataStreams(val engine: RTCEngine) : IncomingDataStreamManagerDelegate, SenderHandle, RemoteParticipantRegistry {
    data class RemoteParticipantInfo(val clientProtocol: Int, val capabilities: List<ClientCapability>)

    /** The room's remote participants, by identity. */
    val remoteParticipants = ConcurrentHashMap<String, RemoteParticipantInfo>()
    private val textHandlers = ConcurrentHashMap<String, (TextStreamReceiver, Participant.Identity) -> Unit>()
    private val byteHandlers = ConcurrentHashMap<String, (ByteStreamReceiver, Participant.Identity) -> Unit>()
    private val incoming = IncomingDataStreamManager(this, MaxPayloadByteLengthAction())
    private val outgoing = OutgoingDataStreamManagerHandle(this, this)

    @Volatile
    private var packetEncryption = EncryptionType.NONE

    fun registerTextStreamHandler(topic: String, handler: (TextStreamReceiver, Participant.Identity) -> Unit) {
        // A later registration for the same topic silently replaces the earlier handler here,
        // whereas the LiveKit SDK throws IllegalArgumentException when a text stream handler for
        // that topic is already set.
        textHandlers[topic] = handler
    }

    fun registerByteStreamHandler(topic: String, handler: (ByteStreamReceiver, Participant.Identity) -> Unit) {
        // As with text handlers, a second registration for a topic overwrites the first in this
        // stub, where the LiveKit SDK throws IllegalArgumentException for a topic that already has
        // a byte stream handler.
        byteHandlers[topic] = handler
    }

    fun handleDataPacket(packet: DataPacket, encryptionType: EncryptionType) {
        packetEncryption = encryptionType
        HandleIncomingAction(packet, encryptionType)(incoming)
    }

    /** Aborts the streams that a participant who left was sending. */
    fun handleParticipantDisconnected(identity: Participant.Identity) = AbortStreamsFromAction(identity.value)(incoming)

    override fun onTextStreamOpened(reader: TextStreamReaderHandle, identity: String) {
        val info = reader.info().toSdk(packetEncryption)
        val handler = textHandlers[info.topic] ?: return reader.destroy()
        DeliverBlock(TextStreamOpenedAction(handler, info, this, reader, identity)).run()
    }

    override fun onByteStreamOpened(reader: ByteStreamReaderHandle, identity: String) {
        val info = reader.info().toSdk(packetEncryption)
        val handler = byteHandlers[info.topic] ?: return reader.destroy()
        DeliverBlock(ByteStreamOpenedAction(handler, info, this, reader, identity)).run()
    }

    override fun onStreamClosed(streamId: String, identity: String) = Unit

    override suspend fun onPacketsAvailable(packets: List<ByteArray>) = OutgoingPacketsBlock(packets, this).run()

    fun pumpText(reader: TextStreamReaderHandle): Flow<String> = flow {
        reader.use { while (true) emit(it.next() ?: break) }
    }

    fun pumpBytes(reader: ByteStreamReaderHandle): Flow<ByteArray> = flow {
        reader.use { while (true) emit(it.next() ?: break) }
    }

    suspend fun sendText(text: String, options: StreamTextOptions = StreamTextOptions()): TextStreamInfo =
        outgoing.sendText(options.toFfi(), text).toSdk(EncryptionType.NONE)

    suspend fun sendBytes(data: ByteArray, options: StreamBytesOptions = StreamBytesOptions()): ByteStreamInfo =
        outgoing.sendBytes(options.toFfi(), data).toSdk()

    suspend fun sendFile(file: File, options: StreamBytesOptions = StreamBytesOptions()): ByteStreamInfo =
        outgoing.sendFile(options.toFfi(), file.path).toSdk()

    suspend fun streamText(options: StreamTextOptions = StreamTextOptions()): TextStreamWriter =
        outgoing.streamText(options.toFfi()).let { TextStreamWriter(it.info().toSdk(EncryptionType.NONE), it) }

    suspend fun streamBytes(options: StreamBytesOptions = StreamBytesOptions()): ByteStreamWriter =
        outgoing.streamBytes(options.toFfi()).let { ByteStreamWriter(it.info().toSdk(EncryptionType.NONE), it) }

    private fun Record.toSdk() = ByteStreamInfo(id, name, timestamp.toLong(), length?.toLong(), attributes, kind, title, EncryptionType.NONE)

    override fun remoteClientProtocol(identity: String) = remoteParticipants[identity]?.clientProtocol ?: 0

    override fun remoteCapabilities(identity: String) = remoteParticipants[identity]?.capabilities.orEmpty().map { it.toFfi() }

    override fun remoteIdentities() = remoteParticipants.keys.toList()

    /** Where a stream being written goes: the native writer. */
    interface WriterDestination<T> {
        suspend fun writeToFfi(data: T)

        suspend fun closeFfi(reason: String?)
    }

    class TextStreamWriter(val info: TextStreamInfo, private val writer: TextStreamWriterHandle) : WriterDestination<String> {
        suspend fun write(text: String) = WriterDestinationWriteBlock(this, text).run()

        suspend fun close(reason: String? = null) = WriterDestinationCloseBlock(this, reason).run()

        override suspend fun writeToFfi(data: String) = writer.write(data)

        override suspend fun closeFfi(reason: String?) = writer.closeStream(reason)
    }

    class ByteStreamWriter(val info: ByteStreamInfo, private val writer: ByteStreamWriterHandle) : WriterDestination<ByteArray> {
        suspend fun write(bytes: ByteArray) = WriterDestinationWriteBlock(this, bytes).run()

        suspend fun close(reason: String? = null) = WriterDestinationCloseBlock(this, reason).run()

        override suspend fun writeToFfi(data: ByteArray) = writer.write(data)

        override suspend fun closeFfi(reason: String?) = writer.closeStream(reason)
    }
}
