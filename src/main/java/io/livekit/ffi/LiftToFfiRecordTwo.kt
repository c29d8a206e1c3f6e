/*
 * Decodes an encoded RustBuffer into an FfiRecord with RecordConverter, using the same lift path
 * as LiftToFfiRecord.
 */
package io.livekit.ffi

import app.ffi.bridge.FfiRecord

internal object LiftToFfiRecordTwo : (RustBuffer.ByValue) -> FfiRecord {
    override fun invoke(byValue: RustBuffer.ByValue): FfiRecord {
        return FfiConverterHelper.liftValue(RecordConverter, byValue)
    }
}
