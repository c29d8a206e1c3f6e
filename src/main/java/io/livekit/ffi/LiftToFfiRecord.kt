/*
 * Turns a native RustBuffer result into an FfiRecord by passing it to RecordConverter through
 * FfiConverterHelper.liftValue.
 */
package io.livekit.ffi

import app.ffi.bridge.FfiRecord

internal object LiftToFfiRecord : (RustBuffer.ByValue) -> FfiRecord {
    override fun invoke(byValue: RustBuffer.ByValue): FfiRecord {
        return FfiConverterHelper.liftValue(RecordConverter, byValue)
    }
}
