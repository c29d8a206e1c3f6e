/*
 * Stand-in for the LiveKit SDK's Room (no media server here): connect keeps the URL and token it is
 * given, the local participant keeps the microphone, and the audio switch handler keeps the
 * selected audio device; disconnect ends it.
 */
package io.livekit.android.room

import android.content.Context
import io.livekit.android.audio.AudioSwitchHandler
import io.livekit.android.room.participant.LocalParticipant

class Room(val context: Context? = null) {
    var url: String? = null
        private set
    var token: String? = null
        private set
    var connected = false
        private set
    val localParticipant = LocalParticipant()
    private val audioSwitchHandler = AudioSwitchHandler()

    suspend fun connect(url: String, token: String) {
        this.url = url
        this.token = token
        connected = true
    }

    fun disconnect() {
        connected = false
    }

    fun getAudioSwitchHandler(): AudioSwitchHandler? = audioSwitchHandler.takeIf { connected }
}
