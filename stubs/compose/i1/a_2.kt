/* Stand-in for androidx.core's WindowCompat.setDecorFitsSystemWindows (API 30 e, API 35 f). */
package i1

import android.view.Window

object a_2 {
    @JvmStatic
    fun e(window: Window, decorFitsSystemWindows: Boolean) = window.setDecorFitsSystemWindows(decorFitsSystemWindows)

    @JvmStatic
    fun f(window: Window, decorFitsSystemWindows: Boolean) = window.setDecorFitsSystemWindows(decorFitsSystemWindows)
}
