/*
 * Told by SignalR when a connection closes. While it is still the client's current connection (not
 * one that disconnect or the loop dropped), the state turns RECONNECTING; the loop then notices the
 * closed connection on its next pass and builds a new one.
 */
package app.hub

import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.OnClosedCallback

class HubClosedHandler(private val client: HubClient, private val connection: HubConnection) : OnClosedCallback {
    override fun invoke(exception: Exception?) {
        if (client.connection === connection) client.connectionState.value = ConnectionState.RECONNECTING
    }
}
