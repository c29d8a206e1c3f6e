/*
 * Foreground service that runs while the phone is paired; its notification on telo_connection
 * tells the connection state.
 */
package ir.dalnofen.telo.receiver.service

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.IBinder
import di.AppContainer
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.TeloReceiverApp

class ReceiverService : Service() {
    val appComponent: AppContainer get() = (application as TeloReceiverApp).container

    override fun onCreate() {
        super.onCreate()
        startForeground(CONNECTION_NOTIFICATION_ID, connectionNotification(R.string.connection_connecting))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onBind(intent: Intent?): IBinder? = null

    private fun connectionNotification(text: Int): Notification =
        Notification.Builder(this, "telo_connection")
            .setSmallIcon(R.drawable.ic_telo_status)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(text))
            .setOngoing(true)
            .build()

    companion object {
        const val CONNECTION_NOTIFICATION_ID = 1
    }
}
