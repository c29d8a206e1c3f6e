/*
 * Wraps an opened incoming byte stream as a no-argument callback that, when invoked, builds a
 * receiver over the native reader and passes it to the handler with the sender's identity.
 */
package io.livekit.android.room.datastream

import io.livekit.android.room.datastream.incoming.ByteStreamReceiver
import io.livekit.android.room.participant.Participant
import io.livekit.ffi.ByteStreamReaderHandle

internal class ByteStreamOpenedAction(
    private val handler: (ByteStreamReceiver, Participant.Identity) -> Unit,
    private val info: ByteStreamInfo,
    private val streams: DataStreams,
    private val reader: ByteStreamReaderHandle,
    private val identity: String,
) : () -> Unit {

    override fun invoke() {
        // pumpBytes is called here, at invoke time, not when the action is constructed.
        handler(
            ByteStreamReceiver(info, streams.pumpBytes(reader)),
            Participant.Identity(identity),
        )
    }
}
