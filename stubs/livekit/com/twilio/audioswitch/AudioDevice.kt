/*
 * Stand-in for AudioSwitch's audio device and its kinds.
 */
package com.twilio.audioswitch

abstract class AudioDevice(val name: String) {
    class BluetoothHeadset : AudioDevice("Bluetooth")
    class Earpiece : AudioDevice("Earpiece")
    class Speakerphone : AudioDevice("Speakerphone")
    class WiredHeadset : AudioDevice("Wired headset")
}
