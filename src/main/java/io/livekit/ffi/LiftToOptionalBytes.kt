/*
 * Decodes a RustBuffer into a nullable BytesRecord with OptionalBytesConverter, which frees the
 * buffer after reading it.
 */
package io.livekit.ffi

import app.ffi.bridge.BytesRecord

internal object LiftToOptionalBytes : (RustBuffer.ByValue) -> BytesRecord? {
    override fun invoke(byValue: RustBuffer.ByValue): BytesRecord? {
        return FfiConverterHelper.liftValue(OptionalBytesConverter, byValue)
    }
}
