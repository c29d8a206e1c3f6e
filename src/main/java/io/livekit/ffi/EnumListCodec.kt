/*
 * Serializes a list of ItemKind values as a 4-byte count, followed by one 4-byte integer per
 * value: its ordinal plus one.
 */
package io.livekit.ffi

import bridge.ItemKind
import java.nio.ByteBuffer

public object EnumListCodec: FfiConverterRustBuffer<List<ItemKind>> {
    override fun write(`value`: List<ItemKind>, `buf`: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
                // enum values are written 1-based
                buf.putInt(it.ordinal + 1)
            }
    }
    /**
     * Every element takes a fixed 4 bytes, so a list of three values needs 4 + 12 = 16 bytes.
     */
    override fun allocationSize(`value`: List<ItemKind>): ULong {
        return 4UL + value.sumOf { 4UL }
    }
    override fun read(`buf`: ByteBuffer): List<ItemKind> {
        return List(buf.getInt()) {
                try {
                    // Wire value 1 maps to the first constant. A value of 0, or one above the
                    // number of constants, indexes out of range and is rethrown as a
                    // RuntimeException.
                    ItemKind.values()[buf.getInt() - 1]
                } catch (e: IndexOutOfBoundsException) {
                    throw RuntimeException("invalid enum value, something is very wrong!!", e)
                }
            }
    }

    public override fun lift(`value`: RustBuffer.ByValue): List<ItemKind> = super.lift(value)
}
