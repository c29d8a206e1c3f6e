/*
 * Decodes a native error buffer into a TrackException using TrackExceptionConverter through
 * FfiConverterHelper.liftValue.
 */
package io.livekit.ffi

import app.ffi.bridge.TrackException

internal class TrackExceptionLifter : BufferLifter {
    override fun lift(errorBuf: RustBuffer.ByValue): TrackException {
        return FfiConverterHelper.liftValue(
            TrackExceptionConverter,
            errorBuf
        )
    }
}
