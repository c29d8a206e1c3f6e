/*
 * Stand-in for Compose ui-graphics' DoubleFunction: a transfer curve from Double to Double.
 */
package graphics.color

fun interface DoubleFunction {
    fun b(x: Double): Double
}
