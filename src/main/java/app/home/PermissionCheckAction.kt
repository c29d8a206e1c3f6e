/*
 * Kind 0 clears the sheet state and starts the in-call activity for an integer id. The other kind
 * recomputes three permission flags into a PermissionStatus stored in showSheet and, on a false
 * result, opens the notification settings.
 */
package app.home

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.runtime.MutableState
import androidx.core.app.NotificationManagerCompat
import app.permissions.PermissionStatus
import ir.dalnofen.telo.receiver.ui.calls.InCallActivity

/**
 * Kind 0 opens the in-call screen for the given id; any other kind refreshes the permission
 * status held in [showSheet].
 */
class PermissionCheckAction(
  val context: Context,
  val showSheet: MutableState<Any?>,
  val kind: Int,
) : (Any?) -> Unit {
  override fun invoke(it: Any?): Unit =
    when (kind) {
      0 -> {
        val subscriptionId = it as Int
        // Cleared before the activity starts, so the value is already null even if startActivity
        // throws.
        showSheet.value = null
        context.startActivity(InCallActivity.newIntent(context, subscriptionId, false))
        Unit
      }

      else -> {
        val granted = it as Boolean
        val manager = NotificationManagerCompat(context)
        val showNotifications = manager.b.areNotificationsEnabled()
        val canUseFullScreenIntent =
          when {
            // The full-screen-intent check exists only from API 34; older versions and a missing
            // NotificationManager count as allowed, because null != false is true.
            Build.VERSION.SDK_INT >= 34 -> context
              .getSystemService(NotificationManager::class.java)
              ?.canUseFullScreenIntent() != false

            else -> true
          }
        val powerManager = context.getSystemService(PowerManager::class.java)
        val ignoringBatteryOptimizations =
          powerManager?.isIgnoringBatteryOptimizations(context.packageName) != false

        val status =
          PermissionStatus(
            showNotifications,
            canUseFullScreenIntent,
            ignoringBatteryOptimizations,
          )
        showSheet.value = status

        // Opens the app's notification settings when the result is false; failures are ignored.
        if (!granted) {
          val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
          runCatching {
            // NEW_TASK lets the activity start from a context that is not an Activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
          }
        }

        Unit
      }
    }
}
