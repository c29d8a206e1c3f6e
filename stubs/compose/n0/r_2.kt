/* Stand-in for Compose's Color statics: b the black colour, b(color, alpha) the colour with that alpha (ARGB). */
package n0

object r_2 {
    @JvmField
    val b: Long = 0xFF000000

    @JvmStatic
    fun b(color: Long, alpha: Float): Long = (color and 0xFFFFFF) or ((alpha.coerceIn(0f, 1f) * 255 + 0.5f).toLong() shl 24)
}
