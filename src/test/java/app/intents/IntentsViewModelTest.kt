/*
 * Checks that IntentsViewModel creates an intent only after a draft is started and both a reason
 * and a non-blank note are given. It also checks that the intent is then sent to the server,
 * listed in the state, and that the draft is cleared.
 */
package app.intents

import ir.dalnofen.telo.receiver.ServerTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntentsViewModelTest : ServerTestBase() {
    @Test
    fun anIntentIsCreatedOnlyWithItsFieldsFilled() {
        pair()
        val vm = IntentsViewModel(app, app.container.receiverApi)
        val results = mutableListOf<Boolean>()
        vm.onPhoneNumberChanged("+15550123")
        waitFor("the lines") { vm.uiState.value.simLines.isNotEmpty() }

        vm.createIntent("call back", results::add)
        // Without a draft, createIntent calls nothing back at all.
        assertEquals(emptyList<Boolean>(), results)
        vm.startDraft()
        vm.createIntent("call back", results::add)
        vm.onReasonChanged("follow up")
        vm.createIntent(" ", results::add)
        // A missing reason and then a blank note each report false.
        assertEquals(listOf(false, false), results)

        vm.createIntent("call back", results::add)
        waitFor("the created intent") { results.size == 3 }
        assertEquals(true, results[2])
        val kept = server.intents.single()
        assertEquals(listOf(1, "+15550123", "follow up", "call back"), listOf(kept.lineId, kept.phoneNumber, kept.reason, kept.note))
        assertEquals(listOf(kept), vm.uiState.value.intents)
        assertNull(vm.uiState.value.intentDraft)
    }
}
