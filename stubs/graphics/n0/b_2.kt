/*
 * Stand-in for Compose ui-graphics' AndroidCanvas: the Compose canvas over an android.graphics.Canvas.
 */
package n0

class b_2 {
    @JvmField var a: android.graphics.Canvas? = null
}
