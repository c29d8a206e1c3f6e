/*
 * Turns any unexpected error buffer into a generic UniffiException after freeing the buffer.
 */
package io.livekit.ffi

import errors.UniffiException

internal object UnexpectedCallErrorHandler : BufferLifter {
    override fun lift(errorBuf: RustBuffer.ByValue): UniffiException {
        RustBufferHelper.free(errorBuf)
        return UniffiException("Unexpected CALL_ERROR")
    }
}
