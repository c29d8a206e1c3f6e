/* Stand-in for androidx.core's WindowCompat helpers for API 30 and API 35. */
package androidx.core.view

import android.view.Window

object WindowCompat {
    object Api30Impl {
        @JvmStatic
        fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) = window.setDecorFitsSystemWindows(decorFitsSystemWindows)
    }

    object Api35Impl {
        @JvmStatic
        fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) = window.setDecorFitsSystemWindows(decorFitsSystemWindows)
    }
}
