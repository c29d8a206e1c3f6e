/*
 * Interface extending FfiConverter, implemented by the Java converters in this package, which
 * give their size bound as lower.
 */
package io.livekit.ffi

interface FfiConverter2 : FfiConverter<Any?, RustBuffer.ByValue> {
    fun lower(value: Any?): Long

    override fun allocationSize(value: Any?): ULong = lower(value).toULong()
}
