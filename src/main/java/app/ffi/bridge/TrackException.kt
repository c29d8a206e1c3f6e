/*
 * Errors that the data-track calls raise; their error buffer holds the message as one string.
 */
package app.ffi.bridge

import io.livekit.ffi.BufferLifter
import io.livekit.ffi.FfiConverterHelper
import io.livekit.ffi.FfiConverterString
import io.livekit.ffi.RustBuffer

open class BridgeException : Exception()

open class TrackException(override val message: String) : BridgeException()

class RemoteTrackException(message: String) : TrackException(message) {
    companion object ErrorHandler : BufferLifter {
        override fun lift(value: RustBuffer.ByValue) = RemoteTrackException(FfiConverterHelper.liftFromBuffer(FfiConverterString, value))
    }
}
