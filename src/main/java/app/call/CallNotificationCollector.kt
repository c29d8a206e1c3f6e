/*
 * Keeps the service's notifications in step with the hub connection, the pending notification
 * actions and the active call: the connection notification tells the connection state, and while
 * the hub is connected each pending reject declines its call and is cleared with its notification.
 */
package app.call

import android.app.NotificationManager
import android.util.Log
import app.hub.ConnectionState
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.service.ReceiverService
import kotlinx.coroutines.flow.FlowCollector

class CallNotificationCollector(private val service: ReceiverService) : FlowCollector<Triple<ConnectionState, Set<Int>, Any?>> {
    override suspend fun emit(value: Triple<ConnectionState, Set<Int>, Any?>) {
        val text = when (value.first) {
            ConnectionState.CONNECTED -> R.string.connection_connected
            ConnectionState.DISCONNECTED -> R.string.connection_disconnected
            else -> R.string.connection_connecting
        }
        service.getSystemService(NotificationManager::class.java)!!
            .notify(ReceiverService.CONNECTION_NOTIFICATION_ID, service.connectionNotification(text))
        if (value.first != ConnectionState.CONNECTED) return
        for (callId in value.second) {
            runCatching { service.appComponent.callHub.observeSession(callId) }
                .onFailure { Log.w("TeloCalls", "reject of call $callId failed: ${it.message}") }
            service.appComponent.actions.clear(callId)
        }
    }
}
