/*
 * Decodes a RustBuffer result into a ByteArray, or null at the end of a stream, by delegating to
 * FfiConverterOptionalByteArray.
 */
package io.livekit.ffi

internal object LiftToByteArray : (RustBuffer.ByValue) -> ByteArray? {
    override fun invoke(byValue: RustBuffer.ByValue): ByteArray? {
        return FfiConverterHelper.liftValue(FfiConverterOptionalByteArray.INSTANCE, byValue) as ByteArray?
    }
}
