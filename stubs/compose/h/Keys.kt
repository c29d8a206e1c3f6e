/* Stand-in for compiled-form Compose helpers: KeyEventType equality (R) and the CornerRadius(x, y) packer (E). */
package h

object d_2 {
    fun R(type: Int, other: Int): Boolean = type == other

    @JvmStatic fun E(x: Float, y: Float): Long = m0.packFloats(x, y)
}
