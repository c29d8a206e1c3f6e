/*
 * Stand-in for the LiveKit SDK's AudioSwitch handler: a phone's earpiece and speakerphone, with the
 * earpiece selected until another device is.
 */
package io.livekit.android.audio

import com.twilio.audioswitch.AudioDevice

class AudioSwitchHandler {
    val availableAudioDevices: List<AudioDevice> = listOf(E2.g_2(), E2.h_2())
    var selectedAudioDevice: AudioDevice? = availableAudioDevices.first()
        private set

    fun selectDevice(audioDevice: AudioDevice?) {
        selectedAudioDevice = audioDevice
    }
}
