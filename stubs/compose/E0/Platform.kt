/*
 * Stand-in for Compose's Android platform pieces under compiled-form names: the composition locals
 * holder (t0_2, l = LocalLayoutDirection), the compose view (B_2) and its settings observer (r1_2).
 */
package E0

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.view.ViewGroup
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.LayoutDirection

object t0_2 {
    @JvmField
    val l: ProvidableCompositionLocal<LayoutDirection> = staticCompositionLocalOf { LayoutDirection.Ltr }
}

class B_2(context: Context) : ViewGroup(context) {
    /** Actions to run once the pending changes are applied. */
    @JvmField
    val s0 = Actions()

    class Actions {
        private val items = ArrayList<Any>()

        fun i(item: Any): Boolean = item in items

        fun c(item: Any) { items.add(item) }
    }

    /** The bounds of the focused element, when one is known. */
    fun u(): m0.d_2? = null

    /** The layout direction of the configuration, as Compose takes it. */
    fun getLayoutDirection_2(): LayoutDirection =
        if (resources.configuration.layoutDirection == LAYOUT_DIRECTION_RTL) LayoutDirection.Rtl else LayoutDirection.Ltr

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}

    companion object {
        /** Moves focus out of the compose view in [direction]. */
        @JvmStatic
        fun f(view: B_2, direction: l0.b_2, rect: m0.d_2?): Any? =
            l0.d_2.J(direction.a)?.let { view.requestFocus(it, rect?.let(colorspace.G_2::x)) } ?: false
    }
}

class r1_2(handler: Handler?) : ContentObserver(handler)
