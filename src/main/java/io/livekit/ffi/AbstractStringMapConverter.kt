/*
 * Supplies an upper-bound size estimate for converters of string-to-string maps; for example,
 * mapOf("ab" to "c") gives (6+4)+(3+4)+4 = 21 bytes.
 */
package io.livekit.ffi

public abstract class AbstractStringMapConverter : FfiConverter<Map<String, String>, RustBuffer.ByValue> {
    companion object {
        // Each string takes at most 3 bytes per char plus a 4-byte length prefix; the map adds a 4-byte count.
        fun serializedMapSize(value: Map<String, String>): ULong = value.map { (key, value) ->
            value.length.toULong() * 3UL + 4UL + (key.length.toULong() * 3UL + 4UL)
        }.sum() + 4UL
    }
}
