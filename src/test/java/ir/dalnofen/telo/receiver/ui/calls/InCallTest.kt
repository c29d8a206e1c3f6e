/*
 * Drives incoming calls end to end under Robolectric against the test server from ServerTestBase,
 * through their notifications, InCallActivity, the audio room and the server's session state and
 * call log. Before each test, the app is paired, created, and its service is started. The test
 * then waits until the hub client reports CONNECTED, so calls are rung only to a connected client.
 * Tests ring calls through `server`, read the posted notifications, and open the screen from their
 * pending intents. The screen and service controllers are kept in fields so that teardown can
 * destroy them.
 */
package ir.dalnofen.telo.receiver.ui.calls

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Person
import androidx.compose.ui.test.ComposeScreen
import app.hub.ConnectionState
import com.twilio.audioswitch.AudioDevice
import ir.dalnofen.telo.receiver.ServerTestBase
import ir.dalnofen.telo.receiver.data.api.dto.CallSessionDto
import ir.dalnofen.telo.receiver.data.api.dto.SaveContactRequest
import ir.dalnofen.telo.receiver.service.ReceiverService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController

@RunWith(RobolectricTestRunner::class)
class InCallTest : ServerTestBase() {
    private var service: ServiceController<ReceiverService>? = null
    private var screen: ActivityController<InCallActivity>? = null
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val audio get() = app.container.audioManager

    /** Starts the paired app and its service, as a phone does, and waits for the hub. */
    @Before
    fun startApp() {
        pair()
        app.onCreate()
        // Builds the service from the intent the app itself started during `onCreate`, rather than
        // from a new one.
        service = Robolectric.buildService(ReceiverService::class.java, shadowOf(app).nextStartedService).create()
        waitFor("hub connection") { app.container.hubClient.stateView.value == ConnectionState.CONNECTED }
    }

    @After
    fun stopApp() {
        // The screen is destroyed before the service it talks to.
        screen?.destroy()
        service?.destroy()
    }

    private fun ring(number: String): Pair<CallSessionDto, Notification> {
        val call = server.ringCall(1, number)
        // The notification is posted under the call's id with a null tag. The test waits for it
        // because it is posted asynchronously after the server rings.
        waitFor("incoming-call notification") { notifications.getNotification(null, call.id) != null }
        return call to notifications.getNotification(null, call.id)
    }

    /**
     * The `!!` makes a test fail at once if the notification lacks the answer or decline action
     * extra.
     */
    private fun Notification.intent(extra: String) = extras.getParcelable(extra, PendingIntent::class.java)!!

    /**
     * Reads the caller shown by the call-style notification from its `Person` extra.
     */
    private fun Notification.caller() = extras.getParcelable(Notification.EXTRA_CALL_PERSON, Person::class.java)!!.name.toString()

    /** Opens the screen the way a notification's pending intent does. */
    private fun open(intent: PendingIntent): ComposeScreen {
        // `savedIntent` is the `Intent` the `PendingIntent` wraps. `setup()` takes the activity
        // through create, start and resume.
        val controller = Robolectric.buildActivity(InCallActivity::class.java, shadowOf(intent).savedIntent).setup()
        screen = controller
        return ComposeScreen.of(controller.get())
    }

    @Test
    fun answeredCallJoinsAudioMutesSpeaksSendsDigitsAndEnds() {
        // The contact is saved in a spaced format, but the call rings the bare digits. The caller
        // still resolves to "Dara".
        runBlocking { app.container.contactRepository.saveContact(null, SaveContactRequest("Dara", "+1 555 0166", null, null, false)) }
        val (call, notification) = ring("+15550166")
        assertEquals("telo_incoming_call", notification.channelId)
        assertEquals("Dara", notification.caller())
        assertTrue(notification.fullScreenIntent != null)

        val ui = open(notification.intent(Notification.EXTRA_ANSWER_INTENT))
        waitFor("audio joined") { audio.status.value.connected }
        val room = audio.room!!
        // The room joins with the token the server issued for this call, at a local test server
        // address.
        assertEquals(server.mediaTokens[call.id], room.token)
        assertTrue(room.url!!.startsWith("ws://127.0.0.1:"))
        assertTrue(room.localParticipant.isMicrophoneEnabled)
        assertEquals("active", server.sessions.getValue(call.id).state)
        // Answering removes the ringing notification.
        waitFor("ringing notification gone") { notifications.getNotification(null, call.id) == null }
        waitFor("in-call state") { ui.exists("In call") }
        assertTrue(ui.exists("Dara"))
        // Matches elapsed times 0:00 to 0:09, i.e. the timer has started.
        waitFor("call time") { ui.texts().any { Regex("0:0\\d").matches(it) } }

        // Each toggle shows its new state before the next press, as on a phone.
        fun toggle(label: String, on: Boolean) {
            ui.click(label)
            // The checked state is read from the label's parent node, which carries the toggle.
            waitFor("$label $on") { ui.find(label).parent!!.checked == on }
        }
        toggle("Mute", true)
        assertFalse(room.localParticipant.isMicrophoneEnabled)
        toggle("Mute", false)
        assertTrue(room.localParticipant.isMicrophoneEnabled)

        toggle("Speaker", true)
        assertTrue(room.getAudioSwitchHandler()!!.selectedAudioDevice is AudioDevice.Speakerphone)
        toggle("Speaker", false)
        assertTrue(room.getAudioSwitchHandler()!!.selectedAudioDevice is AudioDevice.Earpiece)

        toggle("Keypad", true)
        ui.click("5")
        ui.click("#")
        // The server records digits as "callId:digit" in the order they were pressed.
        waitFor("DTMF at the server") { server.hub.dtmf == listOf("${call.id}:5", "${call.id}:#") }
        waitFor("typed digits") { ui.exists("5#") }

        ui.click("End")
        waitFor("call ended at the server") { server.sessions.getValue(call.id).state == "ended" }
        // Checks both that the manager dropped its room and that the old room itself disconnected.
        waitFor("audio left") { audio.room == null && !room.connected }
        waitFor("screen closed") { screen!!.get().isFinishing }
        assertEquals("answered", server.callLog.first().outcome)
    }

    @Test
    fun eachCallHasItsNotificationAndIsDeclinedFromItOrFromTheScreen() {
        val (first, firstNotification) = ring("+15550111")
        // A blank number rings as a second, concurrent call, shown as "Unknown number".
        val (second, secondNotification) = ring(" ")
        // The number is wrapped in Unicode left-to-right isolate marks (U+2066 … U+2069).
        assertEquals("\u2066+15550111\u2069", firstNotification.caller())
        assertEquals("Unknown number", secondNotification.caller())
        // The second call's notification did not replace the first one's.
        assertTrue(notifications.getNotification(null, first.id) != null)

        // Declines straight from the notification action, without opening the screen.
        firstNotification.intent(Notification.EXTRA_DECLINE_INTENT).send()
        waitFor("first call declined") { server.sessions.getValue(first.id).endReason == "declined" }
        waitFor("its notification gone") { notifications.getNotification(null, first.id) == null }
        assertEquals("rejected", server.callLog.first().outcome)

        // The full-screen intent opens the screen in its ringing state.
        val ui = open(secondNotification.fullScreenIntent)
        waitFor("ringing screen") { ui.exists("Ringing") }
        ui.click("Decline")
        waitFor("second call declined") { server.sessions.getValue(second.id).endReason == "declined" }
        // A call declined before answering never joins an audio room.
        assertEquals(null, audio.room)
    }
}
