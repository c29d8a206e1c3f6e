/*
 * Two stateless helpers send the user to system settings screens for this app's package. Each
 * builds an intent and adds FLAG_ACTIVITY_NEW_TASK so it can start from a non-activity context.
 * Each also wraps startActivity in runCatching, so a settings screen that cannot be opened does
 * not throw to the caller.
 */
package v3

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher

/**
 * Opens the full-screen intent permission screen for the given context on Android 14 and later.
 */
object FullScreenIntentSettingsRequester {
    @Suppress("SwallowedException")
    operator fun invoke(context: Context) {
        // Below Android 14 this does nothing. On newer versions, a failure to start is silently
        // dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val intent =
                Intent(
                    Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT,
                    Uri.parse("package:${context.packageName}"),
                )
            runCatching {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}

/**
 * Start `ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS` for the given context, falling back to the
 * battery optimization settings list.
 */
object BatteryOptimizationRequester {
    @Suppress("SwallowedException")
    operator fun invoke(context: Context) {
        val directIntent =
            Intent(
                Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:${context.packageName}"),
            )
        // If the direct request cannot start, the general settings list is tried without a package
        // URI. A failure there is dropped as well.
        runCatching {
            context.startActivity(directIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }.onFailure {
            val fallback =
                Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
            runCatching {
                context.startActivity(fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}

/**
 * The permissions card's actions. Variant 8 (an ActivityResultLauncher and a context) asks for the
 * notification permission; its result goes to the launcher's callback. Variant 9 (a context and
 * the maker's guide) opens the app's system settings, where the guide's steps are done.
 */
class SettingsLauncher(val target: Any, val variant: Int, val extra: Any?) : () -> Unit {
    override fun invoke() {
        if (variant == 8) {
            (target as ActivityResultLauncher<String>).launch(android.Manifest.permission.POST_NOTIFICATIONS)
        } else {
            val context = target as Context
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}"))
            runCatching { context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        }
    }
}

/** Action 0 opens the full-screen intent settings, any other the battery optimisation request. */
class SettingsIntentAction(val context: Context, val action: Int) : () -> Unit {
    override fun invoke() =
        if (action == 0) FullScreenIntentSettingsRequester(context) else BatteryOptimizationRequester(context)
}
