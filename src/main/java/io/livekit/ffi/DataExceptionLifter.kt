/*
 * Lifts an error buffer into a DataException by copying its capacity, length and data pointer into
 * the datatrack module's RustBuffer type, then handing that to the module's converter.
 */
package io.livekit.ffi

import crypto.ffi.DataException

internal object DataExceptionLifter : BufferLifter {
    override fun lift(errorBuf: RustBuffer.ByValue): DataException {
        // Re-wrap the buffer as the datatrack module's own RustBuffer type.
        val b = uniffi.livekit_datatrack.RustBuffer.ByValue().also {
            it.capacity = errorBuf.capacity
            it.len = errorBuf.len
            it.data = errorBuf.data
        }
        return uniffi.livekit_datatrack.DataExceptionConverter.lift(b)
    }
}
