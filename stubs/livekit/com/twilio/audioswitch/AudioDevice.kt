/*
 * Stand-in for AudioSwitch's audio device; the kinds are the E2 classes (their compiled-form names).
 */
package com.twilio.audioswitch

abstract class AudioDevice(val name: String)
