/*
 * Turns any unexpected error buffer into a generic UniffiException after freeing the buffer.
 */
package io.livekit.ffi

import errors.UniffiException

internal object UnexpectedCallErrorHandler : BufferLifter {
    override fun lift(errorBuf: io.livekit.ffi.RustBuffer.ByValue): UniffiException {
        io.livekit.ffi.RustBufferHelper.free(errorBuf)
        return UniffiException("Unexpected CALL_ERROR")
    }
}
