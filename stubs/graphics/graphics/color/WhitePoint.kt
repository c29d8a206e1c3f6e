/*
 * Stand-ins for Compose ui-graphics' WhitePoint (CIE xy chromaticity) and Rgb.TransferParameters
 * (gamma first, then a to f).
 */
package graphics.color

class WhitePoint(val x: Float, val y: Float) {
    /** The XYZ of this white point with Y = 1. */
    fun toXyz() = floatArrayOf(x / y, 1f, (1f - x - y) / y)
}

data class TransferParameters(
    val gamma: Double,
    val a: Double,
    val b: Double,
    val c: Double,
    val d: Double,
    val e: Double = 0.0,
    val f: Double = 0.0,
)
