/*
 * Stand-in for the LiveKit SDK's end-to-end encryption manager: a and b take a frame cryptor's
 * report for a local or a remote participant's track and keep the participant's latest state.
 */
package io.livekit.android.e2ee

import io.livekit.android.room.Room
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.TrackPublication
import livekit.org.webrtc.FrameCryptor.FrameCryptionState

class E2EEManager {
    val states = mutableMapOf<String?, FrameCryptionState>()

    companion object {
        @JvmStatic
        fun a(manager: E2EEManager, room: Room, publication: TrackPublication, participant: LocalParticipant, identity: String?, state: FrameCryptionState) {
            manager.states[identity] = state
        }

        @JvmStatic
        fun b(manager: E2EEManager, room: Room, publication: TrackPublication, participant: RemoteParticipant, identity: String?, state: FrameCryptionState) {
            manager.states[identity] = state
        }
    }
}
