/*
 * Composes the live-call card above the dialer on a plain activity and checks the calling flow
 * against the test server. start pairs the app, runs ReceiverService until the hub connects, then
 * builds a CallsViewModel and a DialerState. The DialerState's call action asks for the microphone
 * through a launcher that only records the request. Tests press keys by label and assert on the
 * server's sessions, the view model's state, the pending value and the requested permissions.
 * permissionResult feeds a grant or refusal back the way the home's launcher does.
 */
package app.call2

import android.app.Activity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.setContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.ComposeScreen
import app.home.ContactSaveAction
import app.home.RequestCallAction
import app.hub.ConnectionState
import dialer.DialerState
import ir.dalnofen.telo.receiver.ServerTestBase
import ir.dalnofen.telo.receiver.data.api.dto.CallLogEntryDto
import ir.dalnofen.telo.receiver.data.api.dto.ContactDto
import ir.dalnofen.telo.receiver.service.ReceiverService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import screens.DialerScreen

/** The dialer and the calls tab's live card, composed as the home composes them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CallsScreensTest : ServerTestBase() {
    private var service: ServiceController<ReceiverService>? = null
    private lateinit var activity: Activity
    private lateinit var vm: CallsViewModel
    private val status = mutableStateOf<Any?>(null)
    /**
     * status and pending are shared by the dialer's call action and permissionResult, so a call
     * deferred for the permission is seen by both.
     */
    private val pending = mutableStateOf<Any?>(null)
    private val requested = ArrayList<String>()

    @After
    fun stopService() {
        service?.destroy()
    }

    /** Starts the paired app and its service, and shows the live card (while there is one) above the dialer. */
    private fun start(): ComposeScreen {
        pair()
        app.onCreate()
        service = Robolectric.buildService(ReceiverService::class.java, shadowOf(app).nextStartedService).create()
        waitFor("hub") { app.container.hubClient.stateView.value == ConnectionState.CONNECTED }
        vm = CallsViewModel(app.container)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // No system prompt is shown, so a deferred call proceeds only when a test calls
        // permissionResult.
        val launcher = ManagedActivityResultLauncher<String, Boolean> { requested += it }
        val dialer = DialerState(vm, status, RequestCallAction(activity, launcher, vm, status, pending))
        activity.setContent {
            val state = a.a_2.p(vm.state, currentComposer).value as CallsUiState
            // The card is composed only while state.live is set, which lets the tests see it
            // vanish when the call ends.
            state.live?.let { CallsScreenLambda(state, 0, it)(currentComposer, 0) }
            DialerScreen(dialer, false, currentComposer, 0)
        }
        return ComposeScreen.of(activity)
    }

    private fun ComposeScreen.dial(digits: String) = digits.forEach { click(it.toString()) }

    /** The permission result as the home's launcher hands it on. */
    private fun permissionResult(granted: Boolean) =
        ContactSaveAction(pending as MutableState<Any?>, app.container.calls, activity, status as MutableState<Any?>)(granted)

    @Test
    fun aCallPlacedFromTheDialerIsLiveThenInTheLog() {
        server.contacts[1] = ContactDto(1, "Anna", "5550123")
        // Granting RECORD_AUDIO up front lets the Call press place the call at once, without going
        // through the launcher.
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO")
        val screen = start()
        screen.dial("5550123")
        screen.click("Call")
        waitFor("live card") { screen.exists("Live call with Anna") }
        val call = server.sessions.values.single()
        assertEquals("5550123" to 1, call.number to call.lineId)

        // The hub tells of the end: the card goes and the log, loaded again, lists the call.
        server.endCall(call.id)
        waitFor("call in the log") { !screen.exists("Live call with Anna") && vm.state.value.history.isNotEmpty() }
        val entry = vm.state.value.history.single() as CallLogEntryDto
        assertEquals(listOf(call.id, "5550123", "missed"), listOf(entry.id, entry.number, entry.outcome))
        assertEquals("Anna", vm.state.value.names["5550123"])
    }

    @Test
    fun withoutTheMicrophonePermissionACallWaitsForItAndIsPlacedOnlyWhenGranted() {
        val screen = start()
        screen.dial("12")
        screen.click("Call")
        assertEquals(listOf("android.permission.RECORD_AUDIO"), requested)
        // The deferred call waits in pending until a permission result arrives.
        assertEquals("|12", pending.value)
        // A refusal places nothing: the later check that only 34 reached the server shows that 12
        // was dropped.
        permissionResult(false)

        // Two deletes clear the two digits of 12, so only 34 is dialed next.
        screen.click("Delete")
        screen.click("Delete")
        screen.dial("34")
        screen.click("Call")
        permissionResult(true)
        waitFor("placed call") { server.sessions.isNotEmpty() }
        // The granted call is placed, and pending is emptied afterwards.
        assertEquals(listOf("34"), server.sessions.values.map { it.number })
        assertEquals(null, pending.value)
    }

    @Test
    fun theDialerKeepsTwentyDigitsAndDeletesTheLast() {
        val screen = start()
        screen.dial("1".repeat(21))
        // The 21st digit is ignored. The number is shown between the Unicode isolate marks U+2066
        // and U+2069, hence the wrapped text.
        assertTrue(screen.exists("\u2066${"1".repeat(20)}\u2069"))
        screen.click("Delete")
        assertTrue(screen.exists("\u2066${"1".repeat(19)}\u2069"))
        repeat(20) { screen.click("Delete") }
        assertTrue(screen.exists("\u2066\u2069"))
        // With no digits left, the Call button is disabled. Its enabled flag is read from the
        // label's parent node.
        assertFalse(screen.find("Call").parent!!.enabled)
    }
}
