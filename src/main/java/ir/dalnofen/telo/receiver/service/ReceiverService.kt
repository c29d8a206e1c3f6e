/*
 * Foreground service that runs while the phone is paired. It keeps HubClient's reconnect loop
 * running on the IO dispatcher, wakes it when a network comes back, and routes every hub event to
 * its place: an SMS to a notification and the app's event hub, a relayed notification to a
 * notification, a call update to the calls state and, while the call rings, to the incoming-call
 * notification, a device status to the settings. Its notification
 * on telo_connection tells the connection state. When the server refuses the token, the pairing is
 * forgotten and the service stops.
 */
package ir.dalnofen.telo.receiver.service

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.net.ConnectivityManager
import android.os.IBinder
import app.auth.SignOutCallback
import app.callnotify.CallNotifier
import app.callnotify.CallStore
import app.hub.CallEndedEvent
import app.hub.CallUpdatedEvent
import app.hub.DeviceStatusChangedEvent
import app.hub.HubConnectedEvent
import app.hub.HubEvent
import app.hub.NotificationRelayedEvent
import app.hub.SmsReceivedEvent
import app.hub.SmsStatusChangedEvent
import app.hub.connectLauncher
import di.AppContainer
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.TeloReceiverApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import realtime.AppEvent
import receiver.NetworkAvailabilityCallback
import receiver.collectHubEvents
import receiver.startServices

class ReceiverService : Service() {
    val appComponent: AppContainer get() = (application as TeloReceiverApp).container

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val networkCallback = NetworkAvailabilityCallback(this)
    private val callNotifier by lazy { CallNotifier(application as TeloReceiverApp, CallStore(this, appComponent.settings)) }

    override fun onCreate() {
        super.onCreate()
        startForeground(CONNECTION_NOTIFICATION_ID, connectionNotification(R.string.connection_connecting))
        val hub = appComponent.hubClient
        hub.onSignOut = SignOutCallback {
            appComponent.savePairing(appComponent.settings.readSettings().serverUrl, null)
            stopSelf()
        }
        hub.connectJob = scope.launch(Dispatchers.IO) { connectLauncher(hub) }
        scope.launch { collectHubEvents() }
        scope.launch { startServices() }
        getSystemService(ConnectivityManager::class.java)!!.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        getSystemService(ConnectivityManager::class.java)!!.unregisterNetworkCallback(networkCallback)
        appComponent.hubClient.disconnect()
        scope.cancel()
        super.onDestroy()
    }

    suspend fun handle(event: HubEvent) {
        val c = appComponent
        when (event) {
            is SmsReceivedEvent -> {
                c.smsNotifier.show(event.message)
                c.eventHub.events.emit(AppEvent.SmsEvent(event.message))
            }
            is SmsStatusChangedEvent -> c.eventHub.events.emit(AppEvent.RefreshMessages)
            is CallUpdatedEvent -> {
                c.calls.update(event.call)
                if (event.call.state == "ringing") {
                    callNotifier.showIncomingCall(event.call, c.labels.contactName(event.call))
                    c.eventHub.events.emit(AppEvent.IncomingCall(event.call))
                } else {
                    // Answered, declined or over: it rings no more.
                    callNotifier.callStore.stop()
                    c.actions.clear(event.call.id)
                }
            }
            is CallEndedEvent -> c.calls.update(event.call)
            is DeviceStatusChangedEvent -> c.settings.saveDevice(event.device)
            is NotificationRelayedEvent -> c.smsNotifier.showRelayed(event.notification)
            HubConnectedEvent -> c.eventHub.events.emit(AppEvent.RefreshLines)
        }
    }

    internal fun connectionNotification(text: Int): Notification =
        Notification.Builder(this, "telo_connection")
            .setSmallIcon(R.drawable.ic_telo_status)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(text))
            .setOngoing(true)
            .build()

    companion object {
        /** Negative: a ringing call's notification takes its call's (positive) id. */
        const val CONNECTION_NOTIFICATION_ID = -1
    }
}
