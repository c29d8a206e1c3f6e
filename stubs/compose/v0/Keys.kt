/* Stand-in for Compose's key event (b_2) and its helpers (c_2: event type, icon caches i PhoneInTalk and j Star). */
package v0

import android.view.KeyEvent
import androidx.compose.ui.graphics.vector.ImageVector

class b_2(@JvmField val a: KeyEvent)

object c_2 {
    @JvmField var i: ImageVector? = null
    @JvmField var j: ImageVector? = null

    /** KeyEventType: 2 key down, 1 key up, 0 unknown. */
    fun u(event: KeyEvent): Int = when (event.action) {
        KeyEvent.ACTION_DOWN -> 2
        KeyEvent.ACTION_UP -> 1
        else -> 0
    }
}
