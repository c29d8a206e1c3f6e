/*
 * Contract for moving one value type across the native boundary: allocationSize sizes the
 * RustBuffer, write fills a ByteBuffer, and lift and read rebuild the value from a RustBuffer or a
 * ByteBuffer.
 */
package io.livekit.ffi

import java.nio.ByteBuffer

interface FfiConverter<KotlinType, FfiType> {

    // Calculate bytes to allocate when creating a `RustBuffer`
    //
    // This must return at least as many bytes as the write() function will
    // write. It can return more bytes than needed, for example when writing
    // Strings we can't know the exact bytes needed until we the UTF-8
    // encoding, so we pessimistically allocate the largest size possible (3
    // bytes per codepoint).  Allocating extra bytes is not really a big deal
    // because the `RustBuffer` is short-lived.
    fun allocationSize(value: KotlinType): ULong

    // Write a Kotlin type to a `ByteBuffer`
    fun write(value: KotlinType, buf: ByteBuffer)

    // Lift a Kotlin type from a `RustBuffer`
    fun lift(value: FfiType): KotlinType

    // Read a Kotlin type from a `ByteBuffer`
    fun read(buf: ByteBuffer): KotlinType
}
