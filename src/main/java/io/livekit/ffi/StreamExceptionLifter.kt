/*
 * Lifts an error buffer into a StreamException by copying its capacity, length and data pointer
 * into the datatrack module's RustBuffer, then decoding it with that module's converter.
 */
package io.livekit.ffi

import crypto.ffi.StreamException

internal object StreamExceptionLifter : BufferLifter {
    override fun lift(errorBuf: RustBuffer.ByValue): StreamException {
        // Re-wrap the buffer as the datatrack module's own RustBuffer type.
        val b = uniffi.livekit_datatrack.RustBuffer.ByValue().also {
            it.capacity = errorBuf.capacity
            it.len = errorBuf.len
            it.data = errorBuf.data
        }
        return uniffi.livekit_datatrack.StreamExceptionConverter.lift(b)
    }
}
