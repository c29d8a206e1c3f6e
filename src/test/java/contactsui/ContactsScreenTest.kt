/*
 * Runs the contacts screen end to end against a test server. Each test pairs, seeds two contacts,
 * binds ContactsScreen to a real ContactsViewModel in a Robolectric activity, and waits until the
 * list shows. The view model's state is collected during composition, and its search, load,
 * favourite, save and delete methods become the screen's callbacks. Search and open events are
 * recorded in searched and opened. The tests act through clicks and typing, then check both the
 * rendered text and the server's contact map.
 */
package contactsui

import android.app.Activity
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.node.UiNode
import androidx.compose.ui.test.ComposeScreen
import app.contacts.compose.ContactsUiState
import app.contacts.compose.ContactsViewModel
import ir.dalnofen.telo.receiver.ServerTestBase
import ir.dalnofen.telo.receiver.data.api.dto.ContactDto
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactsScreenTest : ServerTestBase() {
    private lateinit var screen: ComposeScreen
    private val opened = ArrayList<Any?>()
    private val searched = ArrayList<String>()

    /** Shows the contacts tab bound to its view model the way HomeScreenContent binds it. */
    @Before
    @Suppress("UNCHECKED_CAST")
    fun showContacts() {
        pair()
        server.contacts[1] = ContactDto(1, "Ann", "+15550101")
        server.contacts[2] = ContactDto(2, "Bob", "+15550102")
        val vm = ContactsViewModel(app.container.contactRepository, app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContent {
            val state = a.a_2.p(vm.state, currentComposer).value as ContactsUiState
            ContactsScreen(
                state, vm::onSearch, vm::load, { searched += it }, { opened += it }, vm::toggleFavorite as (Any?) -> Unit,
                vm::save as (Any?, Any?, Any?) -> Unit, vm::delete as (Any?) -> Unit, currentComposer, 0,
            )
        }
        screen = ComposeScreen.of(activity)
        // Setup ends only once Bob has loaded, so every test starts from the filled list.
        waitFor("the list") { screen.exists("Bob") }
    }

    private fun shows(text: String) = waitFor(text) { screen.exists(text) }

    /**
     * Takes the first node of kind AlertDialog, so it expects one dialog to be open.
     */
    private fun dialog(): UiNode = screen.nodes().first { it.kind == "AlertDialog" }

    private fun menuOf(name: String, item: String) {
        // The More button is searched for two levels above the contact's text node, and then the
        // named menu item is clicked.
        screen.find(name).parent!!.parent!!.all().first { it.description == "More" }.click()
        screen.click(item)
    }

    @Test
    fun listsRefreshesSearchesAndOpensAConversation() {
        server.contacts[3] = ContactDto(3, "Cy", "+15550103")
        // Cy is added only on the server, so it appears only after pull-to-refresh reloads the
        // list.
        screen.nodes().first { it.kind == "PullToRefreshBox" }.click()
        shows("Cy")

        screen.type("Search contacts", "bo")
        // Advancing the main looper by 300 ms lets time-based work queued by typing run before the
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        waitFor("the search") { !screen.exists("Ann") }
        assertEquals(listOf("Bob"), screen.texts().filter { it in setOf("Ann", "Bob", "Cy") })
        // The search callback fired once, with the full query.
        assertEquals(listOf("bo"), searched)

        screen.click("Bob")
        menuOf("Bob", "Message")
        // Tapping the row and choosing Message from the menu both open the same contact, so opened
        // holds Bob twice.
        assertEquals(listOf(server.contacts[2], server.contacts[2]), opened)
    }

    @Test
    fun addsThenEditsAndStarsThroughTheForm() {
        screen.click("New contact")
        screen.type("Name", "Dan")
        screen.type("Phone number", "+15550199")
        screen.click("Save")
        waitFor("the form to close") { !screen.exists("Save") }
        shows("Dan")
        // The new contact is looked up on the server by name, because its id is assigned there.
        val dan = server.contacts.values.single { it.name == "Dan" }
        assertEquals("+15550199", dan.phoneNumber)

        screen.click("New contact")
        // Reopening the form shows empty Name and Phone number fields; each value is read from the
        // label's parent node.
        assertEquals(listOf("", ""), listOf("Name", "Phone number").map { screen.find(it).parent!!.text })
        screen.click("Cancel")
        waitFor("the form to close") { !screen.exists("Save") }

        menuOf("Dan", "Edit")
        // The star is toggled inside the edit dialog, and the wait confirms that its description
        // has become Favourite before saving.
        dialog().all().first { it.description == "Not a favourite" }.click()
        waitFor("the star") { dialog().all().any { it.description == "Favourite" } }
        screen.type("Name", "Daniel")
        screen.click("Save")
        waitFor("the form to close") { !screen.exists("Save") }
        shows("Daniel")
        // updatedAt is copied from the original, so only the name and favourite flag count as
        // changed.
        assertEquals(dan.copy(name = "Daniel", isFavorite = true), server.contacts[dan.id]!!.copy(updatedAt = dan.updatedAt))
    }

    @Test
    fun deletesByMenuAndBySwipe() {
        menuOf("Ann", "Delete")
        waitFor("Ann gone") { !screen.exists("Ann") }

        // An end-to-start swipe asks for confirmation instead of deleting straight away.
        screen.find("Bob").type("EndToStart")
        screen.find("Delete Bob?")
        screen.click("Delete")
        waitFor("Bob gone") { !screen.exists("Bob") }
        // Both contacts are gone from the server, not just from the list.
        assertEquals(emptyMap<Int, ContactDto>(), server.contacts)
    }

    @Test
    fun showsARefusedSaveAndANetworkFailure() {
        screen.click("New contact")
        screen.type("Name", "Eve")
        screen.click("Save")
        // Saving without a phone number shows the refusal message, and the form stays open with
        // Save still present.
        shows("A contact needs a name and a phone number")
        screen.find("Save")

        // With the server stopped, the refresh fails and the network-error text is shown.
        server.stop()
        screen.nodes().first { it.kind == "PullToRefreshBox" }.click()
        shows("Network error. Check the connection and try again.")
    }
}
