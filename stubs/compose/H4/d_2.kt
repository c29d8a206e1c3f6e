/* Stand-in for a compiled-form Compose helper: icon caches d (Send) and f (ErrorOutline), the notification-access icon, and the resources of LocalContext. */
package H4

import android.content.res.Resources
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext

object d_2 {
    @JvmField var d: s0.e_2? = null
    @JvmField var f: s0.e_2? = null

    @JvmStatic
    fun v(): s0.e_2 = s0.d_2("Rounded.NotificationsActive", false).b()

    @JvmStatic
    fun H(composer: Composer): Resources = LocalContext.current.resources
}
