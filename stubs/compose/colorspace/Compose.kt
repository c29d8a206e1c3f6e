/* Stand-in for Compose's SolidColor (M_2) and the Rect conversion (G_2.x); graphics code adds its own members to G_2. */
package colorspace

import android.graphics.Rect

class M_2(val value: Long)

object G_2 {
    @JvmStatic
    fun x(rect: m0.d_2): Rect = Rect(rect.a.toInt(), rect.b.toInt(), rect.c.toInt(), rect.d.toInt())
}
