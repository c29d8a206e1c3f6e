/*
 * Reacts when a network becomes available: if the hub client is not connected, it resets the
 * failed-attempt count and asks for a reconnect.
 */
package receiver

import android.net.ConnectivityManager
import android.net.Network
import app.hub.ConnectionState
import ir.dalnofen.telo.receiver.service.ReceiverService

class NetworkAvailabilityCallback(val service: ReceiverService) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        with(service.appComponent.hubClient) {
            if (connectionState.value != ConnectionState.CONNECTED) {
                reconnectAttempt = 0
                // trySend is used because this platform callback is not a suspend function and
                // cannot wait for a collector.
                requests.trySend(Unit)
            }
        }
    }
}
