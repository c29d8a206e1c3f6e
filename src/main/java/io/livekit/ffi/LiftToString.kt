package io.livekit.ffi

internal object LiftToString : (RustBuffer.ByValue) -> String? {
    override fun invoke(byValue: RustBuffer.ByValue): String? {
        return FfiConverterHelper.liftValue(StringConverter.INSTANCE, byValue) as String?
    }
}
