/* Stand-in for Compose's overscroll effects under compiled-form names: m_2 the Android edge effect, c0_2.f the no-op one. */
package y

import android.content.Context
import androidx.compose.foundation.OverscrollConfiguration
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.ui.Modifier

class m_2(val context: Context, val configuration: OverscrollConfiguration) : OverscrollEffect {
    override val effectModifier: Modifier get() = Modifier
}

object c0_2 {
    @JvmField
    val f: OverscrollEffect = object : OverscrollEffect {
        override val effectModifier: Modifier get() = Modifier
    }
}
