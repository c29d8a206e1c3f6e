/*
 * Stand-in for an R8-merged class of static helpers; here Compose's CornerRadius(x, y) packer.
 */
package h

object d_2 {
    @JvmStatic fun E(x: Float, y: Float): Long = m0.packFloats(x, y)
}
