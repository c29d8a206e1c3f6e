/*
 * Renders VoicemailScreen from a VoicemailViewModel's state against the test server. It checks the
 * listed voicemail, a reload by pull-to-refresh, and the error shown when the server refuses the
 * stored device token.
 */
package voicemail

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.ComposeScreen
import ir.dalnofen.telo.receiver.ServerTestBase
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import voicemailui.VoicemailScreen

@RunWith(RobolectricTestRunner::class)
class VoicemailTest : ServerTestBase() {
    /**
     * Collects the view model's state flow as composition state and casts its value to
     * VoicemailUiState. The load function is passed as the refresh callback.
     */
    private fun show(vm: VoicemailViewModel) =
        ComposeScreen.compose(app) { VoicemailScreen(a.a_2.p(vm.state, currentComposer).value as VoicemailUiState, false, vm::load) }

    @Test
    fun theTabListsWhatTheServerHoldsAndReloads() {
        pair()
        server.leaveVoicemail(1, "+15550111", 42)
        val vm = VoicemailViewModel(app, app.container.receiverApi)
        val screen = show(vm)
        waitFor("the list") { screen.exists("+15550111") }
        // The duration of 42 given to the server appears as text ending in "42 s".
        assertTrue(screen.texts().any { it.endsWith("42 s") })

        server.leaveVoicemail(1, "+15550122", 5)
        // Exactly one PullToRefreshBox node must exist. Clicking it triggers the reload that picks
        // up the second voicemail.
        screen.nodes().single { it.kind == "PullToRefreshBox" }.click()
        waitFor("the reloaded list") { screen.exists("+15550122") }
    }

    @Test
    fun aRefusedTokenShowsTheServersMessage() {
        // No pairing here: a malformed token is stored so the server refuses it. The screen then
        // shows the server's message alongside the empty state.
        app.container.tokens.save("not-a-token")
        val screen = show(VoicemailViewModel(app, app.container.receiverApi))
        waitFor("the error") { screen.exists("Device token refused") }
        assertTrue(screen.exists("No voicemail"))
    }
}
