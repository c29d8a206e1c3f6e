/*
 * Keeps the service's notifications in step with the hub connection, the pending notification
 * actions and the active call; for now the connection notification tells the connection state.
 */
package app.call

import android.app.NotificationManager
import app.hub.ConnectionState
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.service.ReceiverService
import kotlinx.coroutines.flow.FlowCollector

class CallNotificationCollector(private val service: ReceiverService) : FlowCollector<Triple<ConnectionState, Any?, Any?>> {
    override suspend fun emit(value: Triple<ConnectionState, Any?, Any?>) {
        val text = when (value.first) {
            ConnectionState.CONNECTED -> R.string.connection_connected
            ConnectionState.DISCONNECTED -> R.string.connection_disconnected
            else -> R.string.connection_connecting
        }
        service.getSystemService(NotificationManager::class.java)!!
            .notify(ReceiverService.CONNECTION_NOTIFICATION_ID, service.connectionNotification(text))
    }
}
