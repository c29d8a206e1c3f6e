/*
 * Bridges callbacks from two libraries through four untyped constructor slots. As a SignalR
 * handler it reads them as serializer, HubClient, mapping function and method name. As a
 * frame-cryptor observer it reads them as E2EEManager, Room, track publication and participant.
 */
package app.hub

import android.util.Log

import app.api.apiJson

import com.google.gson.JsonElement
import com.microsoft.signalr.Action1

import io.livekit.android.e2ee.E2EEManager
import io.livekit.android.room.Room
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.TrackPublication

import kotlinx.serialization.KSerializer

import livekit.org.webrtc.FrameCryptor

/**
 * As a hub handler it decodes one method's JSON payload and emits the mapped event on
 * [HubClient.events]; as a frame-cryptor observer it forwards state changes to [E2EEManager].
 */
class HubCallbackAdapter(
    private val target: Any?,
    private val owner: Any?,
    private val handler: Any?,
    private val label: Any?,
    private val kind: Int,
) : Action1<JsonElement>, FrameCryptor.Observer {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(data: JsonElement) {
        val serializer = target as KSerializer<Any>
        val client = owner as HubClient
        val map = handler as (Any?) -> CallEvent
        // A payload that fails to decode or map is logged with its method name and dropped rather
        // than thrown to the connection's handler thread.
        try {
            val dto = apiJson.b(data.toString(), serializer)
            // tryEmit never suspends; when the 64-slot buffer is full, the event is not delivered.
            client.events.tryEmit(map(dto))
        } catch (failure: Exception) {
            Log.e("TeloHubClient", "hub ${label as String} payload rejected", failure)
        }
    }

    override fun onFrameCryptionStateChanged(
        participantIdentity: String?,
        state: FrameCryptor.FrameCryptionState,
    ) {
        // Kind 1 reads label as the local participant; any other value reads it as a remote
        // participant.
        if (kind == 1) {
            E2EEManager.a(target as E2EEManager, owner as Room, handler as TrackPublication, label as LocalParticipant, participantIdentity, state)
        } else {
            E2EEManager.b(target as E2EEManager, owner as Room, handler as TrackPublication, label as RemoteParticipant, participantIdentity, state)
        }
    }
}
