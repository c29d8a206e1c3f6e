/*
 * Stand-in for AudioSwitch's audio device kinds under their compiled-form names: f_2 a Bluetooth
 * headset, g_2 the earpiece, h_2 the speakerphone, i_2 a wired headset.
 */
package E2

import com.twilio.audioswitch.AudioDevice

class f_2 : AudioDevice("Bluetooth")
class g_2 : AudioDevice("Earpiece")
class h_2 : AudioDevice("Speakerphone")
class i_2 : AudioDevice("Wired headset")
