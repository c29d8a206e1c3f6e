/*
 * Entry point of the Android application. When the process starts, it builds the app-wide
 * AppContainer and registers the notification channels. It also starts ReceiverService in the
 * foreground when the settings hold a stored pairing. Other code reaches shared dependencies
 * through container, which is set only once onCreate has run.
 */
package ir.dalnofen.telo.receiver

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import di.AppContainer
import ir.dalnofen.telo.receiver.service.ReceiverService

class TeloReceiverApp : Application() {

    /**
     * Reading this property before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var container: AppContainer

    override fun onCreate() {
        super.onCreate()
        container = AppContainer(this)

        val ctx = container.appComponents.context
        // If the service lookup returns null, this whole block is skipped and no channels are
        // registered.
        ctx.getSystemService(NotificationManager::class.java)?.let { nm ->
            val channels = listOf(
                NotificationChannel(
                    "telo_connection",
                    ctx.getString(R.string.ch_connection),
                    NotificationManager.IMPORTANCE_MIN,
                ).apply {
                    description = ctx.getString(R.string.ch_connection_desc)
                    setShowBadge(false)
                },
                NotificationChannel(
                    "telo_incoming_call",
                    ctx.getString(R.string.ch_incoming_call),
                    NotificationManager.IMPORTANCE_HIGH,
                ).apply {
                    // Alerts on this channel make no sound and no vibration. High importance and
                    // public lockscreen visibility still let them show in full.
                    setSound(null, null)
                    enableVibration(false)
                    setLockscreenVisibility(android.app.Notification.VISIBILITY_PUBLIC)
                },
                NotificationChannel(
                    "telo_ongoing_call",
                    ctx.getString(R.string.ch_ongoing_call),
                    NotificationManager.IMPORTANCE_LOW,
                ),
                NotificationChannel(
                    "telo_messages",
                    ctx.getString(R.string.ch_messages),
                    NotificationManager.IMPORTANCE_HIGH,
                ),
                NotificationChannel(
                    "telo_relayed",
                    ctx.getString(R.string.ch_relayed),
                    NotificationManager.IMPORTANCE_DEFAULT,
                ),
            )
            // Registering an existing id again on later launches does not change its importance or
            // sound, which stay as they were first created.
            nm.createNotificationChannels(channels)
        }

        if (container.settings.readSettings().pairingId > 0) {
            // Any exception from starting the service is swallowed, so a refused start cannot
            // crash the app launch.
            runCatching { startForegroundService(Intent(this, ReceiverService::class.java)) }
        }
    }
}
