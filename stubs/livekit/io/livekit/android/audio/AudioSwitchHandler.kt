/*
 * Stand-in for the LiveKit SDK's AudioSwitch handler: a phone's earpiece and speakerphone, with the
 * earpiece selected until another device is.
 */
package io.livekit.android.audio

import com.twilio.audioswitch.AudioDevice

class AudioSwitchHandler {
    val availableAudioDevices: List<AudioDevice> = listOf(AudioDevice.Earpiece(), AudioDevice.Speakerphone())
    var selectedAudioDevice: AudioDevice? = availableAudioDevices.first()
        private set

    fun selectDevice(audioDevice: AudioDevice?) {
        selectedAudioDevice = audioDevice
    }
}
