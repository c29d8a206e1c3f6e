/*
 * Decodes a native RustBuffer into a ResultRecord by delegating to FfiConverterTypeTextHeader through
 * FfiConverterHelper.liftValue.
 */
package io.livekit.ffi

import app.ffi.bridge.ResultRecord

internal object LiftToResultRecord : (RustBuffer.ByValue) -> ResultRecord {
    override fun invoke(byValue: RustBuffer.ByValue): ResultRecord {
        return FfiConverterHelper.liftValue(FfiConverterTypeTextHeader, byValue)
    }
}
