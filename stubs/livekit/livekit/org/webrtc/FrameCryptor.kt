/*
 * Stand-in for WebRTC's FrameCryptor as LiveKit ships it: the observer of a participant's
 * end-to-end encryption state.
 */
package livekit.org.webrtc

class FrameCryptor {
    interface Observer {
        fun onFrameCryptionStateChanged(participantId: String?, state: FrameCryptionState)
    }

    enum class FrameCryptionState { NEW, OK }
}
