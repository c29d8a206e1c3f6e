/*
 * Turns an error buffer into a CryptoException by copying its capacity, length and data pointer
 * into the datatrack module's RustBuffer, then lifting it with that module's converter.
 */
package io.livekit.ffi

import crypto.ffi.CryptoException

internal object CryptoExceptionLifter : BufferLifter {
    override fun lift(errorBuf: RustBuffer.ByValue): CryptoException {
        // Re-wrap the buffer as the datatrack module's own RustBuffer type.
        val b = uniffi.livekit_datatrack.RustBuffer.ByValue().also {
            it.capacity = errorBuf.capacity
            it.len = errorBuf.len
            it.data = errorBuf.data
        }
        return uniffi.livekit_datatrack.CryptoExceptionConverter.lift(b)
    }
}
