/* Stand-in for Compose's FocusDirection (b_2) and its Android interop (d_2). */
package l0

import android.graphics.Rect
import android.view.View

class b_2(@JvmField val a: Int) {
    companion object {
        fun a(direction: Int, other: Int) = direction == other
    }
}

object d_2 {
    /** The Android focus direction of a Compose one: Next, Previous, Left, Right, Up, Down. */
    fun J(direction: Int): Int? = when (direction) {
        1 -> View.FOCUS_FORWARD
        2 -> View.FOCUS_BACKWARD
        3 -> View.FOCUS_LEFT
        4 -> View.FOCUS_RIGHT
        5 -> View.FOCUS_UP
        6 -> View.FOCUS_DOWN
        else -> null
    }

    fun E(view: View, direction: Int, rect: Rect?): Boolean = view.requestFocus(direction, rect)
}
