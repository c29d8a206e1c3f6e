/*
 * Decodes a RustBuffer result into a ByteArray, or null at the end of a stream, by delegating to
 * ByteArrayConverter2.
 */
package io.livekit.ffi

internal object LiftToByteArray : (RustBuffer.ByValue) -> ByteArray? {
    override fun invoke(byValue: RustBuffer.ByValue): ByteArray? {
        return FfiConverterHelper.liftValue(ByteArrayConverter2.INSTANCE, byValue) as ByteArray?
    }
}
