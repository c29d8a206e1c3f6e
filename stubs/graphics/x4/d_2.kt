/*
 * Stand-in for an R8-merged class of static helpers; here Compose's IntSize.toSize(): an IntSize
 * holds width and height as ints in the high and low 32 bits, a Size as floats.
 */
package x4

object d_2 {
    @JvmStatic fun J(intSize: Long): Long = m0.packFloats((intSize ushr 32).toInt().toFloat(), intSize.toInt().toFloat())
}
