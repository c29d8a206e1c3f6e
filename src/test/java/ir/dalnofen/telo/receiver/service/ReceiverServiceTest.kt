/*
 * Runs ReceiverService against the server and checks what reaches the user and the stored state.
 * The cases are notifications for the connection, SMS and relayed items, device status kept in
 * settings, sign-out on a refused token, retry and reconnect on network return, and notification
 * actions. startService runs the app's start, swaps in a HubClient with the wanted backoff and
 * builds the service from the start request the app made. Results arrive from other threads, so
 * every check goes through waitFor.
 */
package ir.dalnofen.telo.receiver.service

import android.app.Notification
import android.app.NotificationManager
import android.net.ConnectivityManager
import app.callnotify.CallKeys
import app.hub.ConnectionState
import app.hub.HubClient
import app.retry.BackoffPolicy
import ir.dalnofen.telo.receiver.ServerTestBase
import ir.dalnofen.telo.receiver.data.api.dto.DeviceDto
import ir.dalnofen.telo.receiver.data.api.dto.EnrollResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetwork
import receiver.NotificationIntents

@RunWith(RobolectricTestRunner::class)
class ReceiverServiceTest : ServerTestBase() {
    /**
     * Kept so stopService can destroy the service after each test; it stays null when a test
     * starts none.
     */
    private var controller: ServiceController<ReceiverService>? = null
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val hub get() = app.container.hubClient

    /** Starts the app as a phone does; being paired, it asks for the service, which starts here. */
    private fun startService(backoff: BackoffPolicy = BackoffPolicy()): ReceiverService {
        app.onCreate()
        // Replaced after onCreate and before the service is created, so the service works with
        // this client and its backoff.
        app.container.hubClient = HubClient(app.container.settings, app.container.tokens, backoff)
        // The app asks for the service only when a pairing is stored, so every caller stores one
        // first.
        val intent = shadowOf(app).nextStartedService
        return Robolectric.buildService(ReceiverService::class.java, intent).create().also { controller = it }.get()
    }

    /**
     * Reads the body text of the notification posted under this tag and id; null when none is
     * posted there.
     */
    private fun text(tag: String?, id: Int) = notifications.getNotification(tag, id)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    @After
    fun stopService() {
        controller?.destroy()
    }

    @Test
    fun pushedEventsBecomeNotificationsAndSettings() {
        pair()
        startService()
        waitFor("connection") { hub.stateView.value == ConnectionState.CONNECTED }
        waitFor("connection notification") { text(null, ReceiverService.CONNECTION_NOTIFICATION_ID) == "Connected to the server" }

        val sms = server.receiveSms(1, "+15550123", "Your code is 4711")
        // SMS notifications are posted with no tag under the hash of the key built from line and
        // address.
        val key = CallKeys.makeKey(1, "+15550123").hashCode()
        waitFor("SMS notification") { text(null, key) == "Your code is 4711" }
        assertEquals("telo_messages", notifications.getNotification(null, key).channelId)

        // The conversation open on screen gets no notification; events keep their order, so once
        // the relayed notification shows, the SMS before it has been handled.
        app.container.smsNotifier.manager.cancel(null, key)
        // Marks this conversation as the one on screen, using the line and address the server
        // reported.
        app.container.smsNotifier.currentKey = CallKeys.makeKey(sms.lineId, sms.address)
        server.receiveSms(1, "+15550123", "Second")
        val relayed = server.relayNotification("Bank", "Payment", "10 EUR paid")
        waitFor("relayed notification") { text("relayed", relayed.id) == "10 EUR paid" }
        // The second SMS was handled before the relayed item, yet it posted nothing.
        assertNull(notifications.getNotification(null, key))

        server.setDeviceStatus(DeviceDto(1, "gateway", "Gateway", isOnline = true, batteryLevel = 80))
        waitFor("device status") { app.container.settings.device.value?.batteryLevel == 80 }
    }

    @Test
    fun refusedTokenSignsOut() {
        // The server does not recognise this token.
        app.container.savePairing(server.url, EnrollResponse(9, "not-a-token", 1, "Owner"))
        val service = startService()
        // The refusal makes the service stop itself; the token, the pairing and the connection
        // state are then checked as cleared.
        waitFor("sign-out") { shadowOf(service).isStoppedBySelf }
        assertNull(app.container.tokens.token())
        assertEquals(0, app.container.settings.readSettings().pairingId)
        assertEquals(ConnectionState.DISCONNECTED, hub.stateView.value)
    }

    @Test
    fun failedConnectionRetriesAndNetworkWakesIt() {
        pair()
        server.hub.down = true
        // The first retry comes after 300 ms, the next one only after 30 s.
        startService(BackoffPolicy(300, 100.0, 60000.0, 0.0))
        // Two negotiations mean the first attempt and at least one retry have run.
        waitFor("a retry") { server.hub.negotiations.get() >= 2 }
        // Between attempts the client reports RECONNECTING.
        assertEquals(ConnectionState.RECONNECTING, hub.stateView.value)

        server.hub.down = false
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // single() shows that exactly one callback is registered. The wait below allows 10 s and
        // the next retry is 30 s away, so the connection must come from this callback.
        connectivity.networkCallbacks.single().onAvailable(ShadowNetwork.newInstance(1))
        waitFor("connection after the network came back") { hub.stateView.value == ConnectionState.CONNECTED }
    }

    @Test
    fun notificationActionsReachTheReceiver() {
        // No pairing or running service is needed: sending the intent alone records id 7 as
        // pending.
        NotificationIntents.buildActionPendingIntent(app, "ir.dalnofen.telo.receiver.REJECT", 7, null).send()
        waitFor("pending reject") { app.container.actions.pending.value == setOf(7) }
        // DISMISS for the same id clears it again.
        NotificationIntents.buildActionPendingIntent(app, "ir.dalnofen.telo.receiver.DISMISS", 7, null).send()
        waitFor("cleared action") { app.container.actions.pending.value.isEmpty() }
    }
}
