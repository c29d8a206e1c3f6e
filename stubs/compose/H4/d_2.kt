/* Stand-in for a compiled-form Compose helper: icon caches d (Send) and f (ErrorOutline), the notification-access icon, and the resources of LocalContext. */
package H4

import android.content.res.Resources
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext

object d_2 {
    @JvmField var d: ImageVector? = null
    @JvmField var f: ImageVector? = null

    @JvmStatic
    fun v(): ImageVector = s0.d_2("Rounded.NotificationsActive", false).b()

    @JvmStatic
    fun H(composer: Composer): Resources = LocalContext.current.resources
}
