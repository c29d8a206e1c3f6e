/*
 * Wraps an opened incoming text stream as a no-argument callback that, when invoked, builds a
 * receiver over the native reader and passes it to the handler with the sender's identity.
 */
package io.livekit.android.room.datastream

import io.livekit.android.room.datastream.incoming.TextStreamReceiver
import io.livekit.android.room.participant.Participant
import io.livekit.ffi.TextStreamReaderHandle

internal class TextStreamOpenedAction(
    private val handler: (TextStreamReceiver, Participant.Identity) -> Unit,
    private val info: TextStreamInfo,
    private val streams: DataStreams,
    private val reader: TextStreamReaderHandle,
    private val identity: String,
) : () -> Unit {

    override fun invoke() {
        // pumpText is called here, at invoke time, not when the action is constructed.
        handler(
            TextStreamReceiver(info, streams.pumpText(reader)),
            Participant.Identity(identity),
        )
    }
}
