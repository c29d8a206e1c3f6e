/*
 * Stand-ins for Compose ui-geometry: Offset (c_2), Size (f_2) and CornerRadius (a_2) are two floats
 * packed in a Long (first in the high 32 bits, second in the low 32 bits), read through these
 * helpers; Rect (d_2) and RoundRect (e_2) are plain values.
 */
package m0

private fun first(packed: Long) = Float.fromBits((packed ushr 32).toInt())

private fun second(packed: Long) = Float.fromBits(packed.toInt())

/** Packs two floats the way Offset, Size and CornerRadius hold them. */
internal fun packFloats(first: Float, second: Float) =
    (first.toRawBits().toLong() shl 32) or (second.toRawBits().toLong() and 0xffffffffL)

object c_2 {
    @JvmStatic fun b(offset: Long, other: Long) = offset == other
    @JvmStatic fun d(offset: Long) = first(offset)
    @JvmStatic fun e(offset: Long) = second(offset)
}

object f_2 {
    @JvmStatic fun a(size: Long, other: Long) = size == other
    @JvmStatic fun d(size: Long) = first(size)
    @JvmStatic fun b(size: Long) = second(size)
}

object a_2 {
    @JvmStatic fun b(radius: Long) = first(radius)
    @JvmStatic fun c(radius: Long) = second(radius)
}

/** The four corner radii are packed CornerRadius values. */
data class e_2(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val topLeft: Long,
    val topRight: Long,
    val bottomRight: Long,
    val bottomLeft: Long,
)
