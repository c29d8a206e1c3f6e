/*
 * Converts an error RustBuffer into an FfiError by lifting it with FfiErrorConverter.
 */
package io.livekit.ffi

import app.ffi.bridge.FfiError

internal class FfiErrorLifter : BufferLifter {
    override fun lift(errorBuf: RustBuffer.ByValue): FfiError {
        return FfiConverterHelper.liftValue(FfiErrorConverter, errorBuf)
    }
}
