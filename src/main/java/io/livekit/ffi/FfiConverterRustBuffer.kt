/*
 * A converter whose values travel in a RustBuffer: lift reads the whole buffer and frees it, lower
 * allocates one and writes the value into it.
 */
package io.livekit.ffi

interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue): KotlinType = FfiConverterHelper.liftFromBuffer(this, value)

    fun lower(value: KotlinType): RustBuffer.ByValue = FfiConverterHelper.lowerValue(this, value)
}
