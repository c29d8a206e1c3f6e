/*
 * Drives MainActivity's log-in screen through ComposeScreen: pairing by a scanned link, rejecting
 * malformed or foreign links, and pairing by e-mail and password. A scan is made by setting
 * QrScanner.inView and then pressing the scan button. A successful pairing shows up as the stored
 * token and server URL, a request to start ReceiverService and a home screen with Settings.
 * Main-looper work is run by idle or waitFor after each interaction.
 */
package ir.dalnofen.telo.receiver.ui

import android.os.Looper
import androidx.compose.ui.test.ComposeScreen
import app.hub.ConnectionState
import ir.dalnofen.telo.receiver.ServerTestBase
import ir.dalnofen.telo.receiver.service.ReceiverService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scanner.QrScanner

/** The log-in screen of the launcher activity against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PairingTest : ServerTestBase() {
    /**
     * setup() takes the activity through creation to resumed, so its Compose content exists before
     * it is wrapped.
     */
    private fun launch() = ComposeScreen.of(Robolectric.buildActivity(MainActivity::class.java).setup().get())

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun ComposeScreen.scan(text: String?) {
        // QrScanner is global, so this value stays until clearCamera resets it; null produces no
        // error message.
        QrScanner.inView = text
        click("Scan pairing code")
        idle()
    }

    /**
     * Only ids above zero count as paired, and a signed-out app reads 0.
     */
    private fun paired() = app.container.settings.readSettings().pairingId > 0

    @After
    fun clearCamera() {
        // inView is shared state, so it is cleared to keep one test's scan out of the next.
        QrScanner.inView = null
    }

    @Test
    fun pairingByLinkStartsTheServiceAndTheNextLaunchSkipsTheLogIn() {
        val screen = launch()
        // The server in the link ends with a slash, yet the URL stored below has none.
        screen.scan("telo://pair?server=${server.url}/&code=PAIR-1234&kind=receiver")
        // peek leaves the start request in place for the service built below.
        waitFor("pairing") { shadowOf(app).peekNextStartedService() != null }
        assertEquals(server.tokens.keys.single(), app.container.tokens.token())
        assertEquals(server.url, app.container.settings.readSettings().serverUrl)
        val service = Robolectric.buildService(ReceiverService::class.java, shadowOf(app).nextStartedService).create()
        waitFor("hub connection") { app.container.hubClient.stateView.value == ConnectionState.CONNECTED }
        service.destroy()
        waitFor("settings screen") { screen.exists("Settings") }
        // A fresh launch goes straight to the home with Settings, because the pairing is stored.
        assertTrue(launch().exists("Settings"))
    }

    @Test
    fun aLinkThatIsNotOneOrIsForAnotherKindShowsItsError() {
        val screen = launch()
        screen.scan(null)
        assertFalse(screen.texts().any { it.startsWith("This") })
        // Links with another scheme or with an empty code get the same message.
        screen.scan("https://example.com/pair?server=${server.url}&code=PAIR-1234&kind=receiver")
        assertTrue(screen.exists("This is not a pairing code"))
        screen.scan("telo://pair?server=${server.url}&code=")
        assertTrue(screen.exists("This is not a pairing code"))
        // Without a kind the link is for a gateway.
        screen.scan("TELO://PAIR?server=${server.url}&code=PAIR-1234")
        assertTrue(screen.exists("This pairing code is for another kind of device"))
        assertFalse(paired())
        assertNull(shadowOf(app).peekNextStartedService())
        // A link's server goes into the server field, even when its code is then refused.
        screen.scan("telo://pair?server=${server.url}&code=WRONG&kind=receiver")
        screen.click("Sign in with e-mail")
        idle()
        // The check passes if any text field holds the URL; which field holds it is not checked.
        assertTrue(screen.textFields().any { it.text == server.url })
    }

    @Test
    fun pairingByPasswordShowsAnEmptyFieldAndAWrongPassword() {
        val screen = launch()
        screen.click("Sign in with e-mail")
        idle()
        // Several nodes carry this label, and the last one is clicked to submit.
        val submit = { screen.findAll("Sign in with e-mail").last().click() }
        // Field 1 takes the e-mail and field 2 the password.
        screen.textFields()[1].type("owner@example.com")
        idle()
        submit()
        idle()
        assertTrue(screen.exists("Fill in the server, the e-mail and the password"))

        screen.textFields()[2].type("wrong")
        idle()
        // Typing into a field clears the previous message.
        assertFalse(screen.exists("Fill in the server, the e-mail and the password"))
        submit()
        // The server's refusal text is shown as it is.
        waitFor("the server's answer") { screen.exists("Wrong e-mail or password") }
        assertFalse(paired())

        screen.textFields()[2].type("secret")
        idle()
        submit()
        waitFor("pairing") { paired() }
        // Success asks for ReceiverService and stores the single token the server issued.
        assertEquals(ReceiverService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        assertEquals(server.tokens.keys.single(), app.container.tokens.token())
    }
}
