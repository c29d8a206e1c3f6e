/*
 * Shows the messages list and the conversation screen on a connected app and checks search, unread
 * filtering, sending, notifications and thread switching against the test server. connect pairs
 * the app and starts ReceiverService until the hub connects. start then builds its own
 * MessagesViewModel, optionally over a ReceiverApi with a custom HTTP client. launch instead uses
 * the view model of a launched MainActivity. Both wait for the first load. Helpers idle the main
 * looper after each click or typed text. Notifications are looked up by the hash of the
 * line-and-address key.
 */
package app.messages

import android.app.NotificationManager
import android.content.ClipboardManager
import android.os.Looper
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.ComposeScreen
import androidx.lifecycle.viewModelScope
import app.callnotify.CallKeys
import app.hub.ConnectionState
import conversation.ConversationScreen
import ir.dalnofen.telo.receiver.ServerTestBase
import ir.dalnofen.telo.receiver.data.api.dto.ContactDto
import ir.dalnofen.telo.receiver.service.ReceiverService
import ir.dalnofen.telo.receiver.ui.MainActivity
import java.time.Duration
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import messages.Recipient
import okhttp3.OkHttpClient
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import phone.PhoneNumbers
import receiver.data.remote.ReceiverApi
import screens.MessagesScreen

/** The messages tab and a conversation, as the home shows them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MessagesScreensTest : ServerTestBase() {
    private var service: ServiceController<ReceiverService>? = null
    private lateinit var vm: MessagesViewModel
    private lateinit var screen: ComposeScreen
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** The paired app starts and its service connects. */
    private fun connect() {
        pair()
        app.onCreate()
        service = Robolectric.buildService(ReceiverService::class.java, shadowOf(app).nextStartedService).create()
        until("the hub connection") { app.container.hubClient.stateView.value == ConnectionState.CONNECTED }
    }

    /** Then the messages tab shows. */
    private fun start(api: ReceiverApi = app.container.receiverApi) {
        connect()
        val c = app.container
        vm = MessagesViewModel(app, api, c.contactRepository, c.eventHub, c.smsNotifier)
        screen = ComposeScreen.compose(app) {
            val state = a.a_2.p(vm.uiState, currentComposer).value as MessagesUiState
            val open = state.conversation
            // Either the open thread or the list is composed, never both, so assertions see one
            // screen at a time.
            if (open != null) {
                // Names are keyed by normalized number, so a contact saved as +1 555-0123 names
                // the thread for +15550123.
                val name = state.contactNames[PhoneNumbers.normalize(open.address)]
                ConversationScreen(Recipient(open.address), name, state, false, vm::closeThread, vm::onRecipientChanged, vm::onLineSelected, vm::send)
            } else {
                MessagesScreen(state, false, vm::onSearch, vm::toggleUnreadOnly, vm::refresh, { vm.markAsRead(it.lineId, it.address) }, { vm.updateRecipient("") })
            }
        }
        until("the lists") { !vm.uiState.value.isLoading }
    }

    /** Then the launcher activity shows its home, on the messages tab. */
    private fun launch(): ActivityController<MainActivity> {
        connect()
        return Robolectric.buildActivity(MainActivity::class.java).setup().also {
            // This is the activity's own view model, so the state the tests assert is the state
            // MainActivity shows.
            vm = it.get().messages
            screen = ComposeScreen.of(it.get())
            until("the lists") { !vm.uiState.value.isLoading }
        }
    }

    /** Waits, letting the main looper's clock run (the view model debounces refreshes). */
    private fun until(what: String, condition: () -> Boolean) = waitFor(what) {
        // Each poll moves the looper's clock 50 ms forward, so delayed work that falls due in that
        // time also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    /** Presses or types as the user does; the view model's state then reaches the screen. */
    private fun click(label: String) = screen.click(label).also { shadowOf(Looper.getMainLooper()).idle() }

    private fun type(label: String, value: String) = screen.type(label, value).also { shadowOf(Looper.getMainLooper()).idle() }

    private fun notification(address: String) = notifications.getNotification(null, CallKeys.makeKey(1, address).hashCode())

    /**
     * A visible progress indicator is taken to mean a send is in progress.
     */
    private fun sending() = screen.nodes().any { it.kind == "ProgressIndicator" }

    @After
    fun stop() {
        // Cancelling the scope stops the view model's running jobs so they end with the test.
        if (::vm.isInitialized) vm.viewModelScope.cancel()
        service?.destroy()
    }

    @Test
    fun emptyListThenSearchAndUnreadOnly() {
        start()
        until("the empty state") { screen.exists("No conversations yet") }
        assertTrue(screen.exists("Messages received on your lines show here"))
        assertTrue(screen.exists("SIM 1"))

        server.receiveSms(1, "+15550123", "Lunch at noon?")
        server.receiveSms(1, "+15550456", "Parcel delivered")
        // Marking one conversation read on the server leaves only +15550123 unread, which the
        // unread-only check later relies on.
        runBlocking { app.container.receiverApi.markConversationRead(1, "+15550456") }
        until("the conversations") { screen.exists("+15550123") && screen.exists("+15550456") }

        type("Search", "zzz")
        assertTrue(screen.exists("No conversations match the search"))
        assertFalse(screen.exists("Messages received on your lines show here"))
        // The search matches message bodies regardless of case: PARCEL finds the Parcel delivered
        // thread.
        type("Search", "PARCEL")
        assertEquals(listOf(false, true), listOf("+15550123", "+15550456").map(screen::exists))
        type("Search", "")
        click("Unread only")
        // With the search cleared, the unread filter alone hides the thread that was marked read.
        assertEquals(listOf(true, false), listOf("+15550123", "+15550456").map(screen::exists))
    }

    @Test
    fun openingAThreadReadsIt() {
        server.contacts[1] = ContactDto(1, "Alice", "+1 555-0123")
        start()
        // Loading contacts first lets the list show the name Alice for the number.
        runBlocking { app.container.contactRepository.getContacts(null) }
        server.receiveSms(1, "+15550123", "Your code is 4711")
        until("the notification") { notification("+15550123") != null }
        until("the conversation") { screen.exists("Alice") }
        assertEquals("Badge", screen.find("1").parent!!.kind)

        click("Alice")
        until("the thread") { screen.exists("Your code is 4711") }
        assertTrue(screen.exists("+15550123"))
        // Each message shows a timestamp of day, a word and a 24-hour time.
        assertTrue(screen.texts().any { Regex("\\d+ \\w+, \\d\\d:\\d\\d").matches(it) })
        // Opening the thread removes its notification and marks its messages read on the server.
        assertNull(notification("+15550123"))
        until("read on the server") { server.messages.all { it.isRead } }
        // Tapping the code in the message copies it to the clipboard.
        click("4711")
        assertEquals("4711", app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)

        click("Back")
        until("the list read") { screen.exists("Alice") && screen.nodes().none { it.kind == "Badge" } }
    }

    @Test
    fun newMessageOnALineFailsThenGoesThrough() {
        // The first send waits here, so that it is seen sending however fast the server answers.
        val reply = CountDownLatch(1)
        // Only POST requests block, so the loads pass through. Once countDown has run, the latch
        // no longer holds back later sends.
        val held = OkHttpClient.Builder().addInterceptor { if (it.request().method == "POST") reply.await(); it.proceed(it.request()) }.build()
        start(ReceiverApi(app.container.settings, app.container.tokens, held))
        click("New message")
        type("To", "+15550199")
        click("SIM 1")
        // With sendError set, the server fails the next send with that message, which the screen
        // is expected to show.
        server.sendError = "Gateway offline"
        type("Message", "Hello")
        // screen.click does not idle the looper here, so isSending is checked while the request is
        // still held.
        screen.click("Send")
        assertTrue(vm.uiState.value.conversation!!.isSending)
        reply.countDown()
        until("the error") { screen.exists("Gateway offline") }
        assertFalse(sending())
        // A failed send keeps the typed text in the message field.
        assertEquals("Hello", screen.textFields().last().text)

        server.sendError = null
        click("Send")
        // After a successful send the field is cleared and the message joins the thread.
        until("the sent message") { screen.textFields().last().text == "" && screen.exists("Hello") }
        assertFalse(screen.exists("Gateway offline"))
        val sent = server.messages.single()
        assertEquals(listOf(1, "+15550199", "Hello"), listOf(sent.lineId, sent.address, sent.body))
        until("the delivery") { screen.exists("Delivered") }
    }

    @Test
    fun aNewMessageLeavesOnTheChosenLine() {
        launch()
        click("New message")
        click("SIM 2")
        type("To", "+15550199")
        type("Message", "On two")
        click("Send")
        until("the sent message") { server.messages.isNotEmpty() }
        assertEquals(listOf(2, "+15550199"), server.messages.single().let { listOf(it.lineId, it.address) })
    }

    @Test
    fun aNewMessageWithoutANumberIsRefused() {
        launch()
        click("New message")
        type("Message", "Nobody home")
        click("Send")
        // A send without a recipient is refused before reaching the server, and the draft text
        // stays.
        until("the refusal") { screen.exists("A message needs a phone number") }
        assertEquals("Nobody home", screen.textFields().last().text)
        assertTrue(server.messages.isEmpty())
    }

    @Test
    fun anSmsForTheOpenThreadIsNotifiedOnlyWhileTheActivityIsStopped() {
        server.receiveSms(1, "+15550123", "First")
        val activity = launch()
        click("+15550123")
        until("the thread") { screen.exists("First") }

        // An SMS for the open thread is notified only while the activity is stopped. While it is
        // resumed, the message shows in the thread instead.
        activity.pause().stop()
        server.receiveSms(1, "+15550123", "While away")
        until("its notification") { notification("+15550123") != null }

        activity.restart().resume()
        // Earlier notifications are cleared, so the final null check reflects only the message
        // received while resumed.
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        server.receiveSms(1, "+15550123", "Back again")
        until("the reply in the thread") { screen.exists("Back again") }
        assertNull(notification("+15550123"))
    }

    @Test
    fun aSendStaysWithItsThreadWhenAnotherOpensBeforeTheReply() {
        server.receiveSms(1, "+15550123", "First")
        server.receiveSms(1, "+15550456", "Other")
        launch()
        click("+15550123")
        until("the thread") { screen.exists("First") }
        type("Message", "Hello")
        // The reply is handled on the main looper, so it arrives after the other thread opens.
        screen.click("Send")
        // Going back and calling markAsRead open the other thread before the send's reply is
        // handled.
        screen.click("Back")
        vm.markAsRead(1, "+15550456")
        until("the other thread and the sent message listed") {
            screen.exists("Other") && vm.uiState.value.allConversations.any { it.lastBody == "Hello" }
        }
        // The late reply updates the list but not the now-open thread, and the notifier's current
        // key follows the open thread.
        assertEquals("+15550456", vm.uiState.value.conversation!!.address)
        assertFalse(screen.exists("Hello"))
        assertEquals(CallKeys.makeKey(1, "+15550456"), app.container.smsNotifier.currentKey)
    }

    @Test
    fun aLoadCancelledWithTheActivityStoresNoError() {
        server.receiveSms(1, "+15550123", "First")
        val activity = launch()
        screen.click("+15550123")
        // Destroying the activity, outside a configuration change, clears its view model and
        // cancels the thread load in flight.
        activity.pause().stop().destroy()
        // The scope's job completes only after all its children have finished, so this waits for
        // the cancelled load to end.
        until("the cancelled load's end") { vm.viewModelScope.coroutineContext.job.isCompleted }
        // The cancellation must not be stored as a load error on the conversation.
        assertNull(vm.uiState.value.conversation!!.error)
    }

    @Test
    fun incomingSmsJoinsTheOpenThreadOrTheList() {
        server.receiveSms(1, "+15550123", "First")
        start()
        server.receiveSms(1, "+15550456", "Other")
        // An SMS for another number refreshes the list while the list is showing.
        until("the list refreshed") { screen.exists("Other") }
        click("+15550123")
        until("the thread") { screen.exists("First") }

        server.receiveSms(1, "+15550123", "Second")
        until("the reply in the thread") { screen.exists("Second") }
        // An SMS for the open thread is marked read on the server and gets no notification.
        until("read on the server") { server.messages.filter { it.address == "+15550123" }.all { it.isRead } }
        assertNull(notification("+15550123"))

        server.receiveSms(1, "+15550456", "Again")
        until("its notification") { notification("+15550456") != null }
        // An SMS for another number is notified and stays out of the open thread, but the list
        // state still picks it up.
        assertFalse(screen.exists("Again"))
        until("the list refreshed again") { vm.uiState.value.conversations.any { it.lastBody == "Again" } }
    }
}
