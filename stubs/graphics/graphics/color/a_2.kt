/*
 * Stand-in for Compose ui-graphics' Adaptation: a cone-response matrix (3x3, column-major) for
 * chromatic adaptation; b is Bradford.
 */
package graphics.color

class a_2(@JvmField val a: FloatArray) {
    companion object {
        @JvmField
        val b = a_2(floatArrayOf(0.8951f, -0.7502f, 0.0389f, 0.2664f, 1.7135f, -0.0685f, -0.1614f, 0.0367f, 1.0296f))
    }
}
