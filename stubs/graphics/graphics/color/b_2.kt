/*
 * Stand-in for Compose ui-graphics' ColorModel helpers: a model is a Long holding its component
 * count in the high 32 bits and its kind in the low ones.
 */
package graphics.color

object b_2 {
    const val RGB = 3L shl 32
    const val XYZ = (3L shl 32) or 1L
    const val LAB = (3L shl 32) or 2L

    @JvmStatic fun a(model: Long, other: Long) = model == other

    @JvmStatic fun b(model: Long) = when (model) {
        RGB -> "Rgb"
        XYZ -> "Xyz"
        LAB -> "Lab"
        else -> "Unknown"
    }
}
