/*
 * Launches MainActivity for a paired app and checks the bottom navigation. The tests cover the
 * five tabs and their screens, the calls tab handing off to the dialer, and the unread badge on
 * the messages tab. launch pairs, runs an optional setup against the server or repositories,
 * builds the activity, and waits until the messages view model has loaded. Taps go through
 * ComposeScreen nodes, and the main looper is idled after each tap so the new state is drawn.
 */
package app.home

import android.os.Looper
import androidx.compose.ui.node.UiNode
import androidx.compose.ui.test.ComposeScreen
import ir.dalnofen.telo.receiver.ServerTestBase
import ir.dalnofen.telo.receiver.data.api.dto.SaveContactRequest
import ir.dalnofen.telo.receiver.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home of a paired phone, launched as the launcher activity, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class HomeTest : ServerTestBase() {
    private lateinit var activity: MainActivity
    private lateinit var screen: ComposeScreen

    private fun launch(before: () -> Unit = {}) {
        pair()
        // Setup runs after pairing but before the activity starts, so the first load already sees
        // the calls, contacts or messages it adds.
        before()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        screen = ComposeScreen.of(activity)
        waitFor("the messages") { !activity.messages.uiState.value.isLoading }
    }

    private fun tabs(): List<UiNode> = screen.nodes().filter { it.kind == "NavigationBarItem" }

    /**
     * A tab is matched by a label anywhere among its descendant nodes, not only by its own text.
     */
    private fun tab(label: String) = tabs().first { item -> item.all().any { it.text == label } }

    private fun open(label: String) {
        tab(label).click()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun eachTabShowsItsScreenAndTheSettingsOpen() {
        launch()
        assertEquals(5, tabs().size)
        assertTrue(tabs().all { it.enabled })
        assertTrue(screen.exists("Search"))
        open("Calls")
        waitFor("the call log") { screen.exists("No calls yet") }
        assertEquals(true, tab("Calls").selected)
        open("Contacts")
        assertTrue(screen.exists("New contact"))
        open("Voicemail")
        waitFor("the voicemail") { screen.exists("No voicemail") }
        open("Dialer")
        assertTrue(screen.exists("Call"))
        screen.click("Settings")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.exists("Dark mode"))
    }

    @Test
    fun theCallsTabOpensTheDialerAndCallsBackFromTheLog() {
        launch {
            server.endCall(server.ringCall(1, "+15550155").id)
            runBlocking { app.container.contactRepository.saveContact(null, SaveContactRequest("Anna", "+15550001", null, null, false)) }
        }
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO")
        open("Contacts")
        waitFor("the contact") { screen.exists("Anna") }
        screen.type("Search contacts", "zz")
        // idleFor moves the main looper's clock forward, so delayed work posted by the search
        // runs. idle alone would only run work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        waitFor("the search") { !screen.exists("Anna") }
        assertEquals(true, tab("Contacts").selected)

        open("Calls")
        // The calls tab's floating action button is expected to switch to the dialer tab.
        screen.nodes().first { it.kind == "FloatingActionButton" }.click()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, tab("Dialer").selected)
        open("Calls")
        // Numbers are shown wrapped in directional isolate marks, so the text to find and click
        // includes them.
        waitFor("the missed call") { screen.exists("\u2066+15550155\u2069") }
        screen.click("\u2066+15550155\u2069")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, tab("Dialer").selected)
        assertTrue(screen.exists("\u2066+15550155\u2069"))
        screen.click("Call")
        waitFor("the call back") { server.sessions.values.any { it.direction == "outgoing" } }
        assertEquals("+15550155", server.sessions.values.last().number)
    }

    @Test
    fun theBadgeCountsUnreadConversationsAndAContactOpensItsConversation() {
        launch {
            server.receiveSms(1, "+15550001", "hello from Anna")
            server.receiveSms(1, "+15550001", "again")
            server.receiveSms(1, "+15550002", "hi")
            runBlocking { app.container.contactRepository.saveContact(null, SaveContactRequest("Anna", "+15550001", null, null, false)) }
        }
        // Three messages from two numbers give a badge of 2: the badge counts conversations, not
        // messages.
        waitFor("two unread conversations") { tab("Messages").all().any { it.kind == "Badge" && it.all().any { n -> n.text == "2" } } }

        open("Contacts")
        waitFor("the contact") { screen.exists("Anna") }
        screen.click("Anna")
        waitFor("the conversation") { screen.exists("hello from Anna") }
        assertTrue(screen.exists("again"))
        assertEquals(true, tab("Messages").selected)
        // Tapping a contact selects the messages tab and opens the thread for that contact's
        // number.
        assertEquals("+15550001", activity.messages.uiState.value.conversation?.address)
    }
}
