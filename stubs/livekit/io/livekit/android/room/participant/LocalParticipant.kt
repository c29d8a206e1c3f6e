/*
 * Stand-in for the LiveKit SDK's local participant: the members the app calls; it keeps whether its
 * microphone is on.
 */
package io.livekit.android.room.participant

class LocalParticipant {
    var isMicrophoneEnabled = false
        private set

    /** Turns the microphone on or off; true when that worked. */
    suspend fun setMicrophoneEnabled(enabled: Boolean): Boolean {
        isMicrophoneEnabled = enabled
        return true
    }
}
