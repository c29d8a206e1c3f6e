/*
 * Allocates and frees native RustBuffers, checking each call's status; allocation also fails if
 * the returned data pointer is null.
 */
package io.livekit.ffi

object RustBufferHelper {
    fun allocate(size: ULong): RustBuffer.ByValue {
        val status = UniffiRustCallStatus()
        // The unsigned size is passed to the native call as a Long.
        val buffer = UniffiLib.INSTANCE.ffi_livekit_ffi_rustbuffer_alloc(size.toLong(), status)
        CallStatusChecker.checkCallStatus(UnexpectedCallErrorHandler, status)
        if (buffer.data == null) {
            throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=$size)")
        }
        return buffer
    }

    fun free(buf: RustBuffer.ByValue) {
        val status = UniffiRustCallStatus()
        // After this call the buffer must not be read again.
        UniffiLib.INSTANCE.ffi_livekit_ffi_rustbuffer_free(buf, status)
        CallStatusChecker.checkCallStatus(UnexpectedCallErrorHandler, status)
    }
}
