/*
 * The launcher activity. While the phone is not paired it shows the log-in screen (scan the
 * pairing link, or the server, e-mail and password); once paired, the home: the bottom navigation
 * bar with its five tabs over the selected tab's screen, and the settings behind the top bar's
 * button. Pairing keeps the token and starts ReceiverService, so the next launch goes straight past
 * the log-in. An SMS notification opens with its conversation (an AppRoute).
 */
package ir.dalnofen.telo.receiver.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.setContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelStore
import app.call2.CallsViewModel
import app.callnotify.SmsNotifier
import app.contacts.compose.ContactsViewModel
import app.home.AppRoute
import app.home.BottomNavigationContent
import app.home.ContactSaveAction
import app.home.HomeScreenContent
import app.home.PermissionCheckAction
import app.home.RequestCallAction
import app.home.Tab
import app.messages.MessagesUiState
import app.messages.MessagesViewModel
import app.pairing.PairingViewModel
import app.settings.SettingsViewModel
import app.ui.util.CallScreenUtils.Companion.LoginScreen
import app.ui.util.LoginState
import dialer.DialerState
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.TeloReceiverApp
import messages.Recipient
import receiver.settings.ReceiverSettings
import scanner.QrScanner
import v3.SettingsScreen
import voicemail.VoicemailViewModel

class MainActivity : Activity() {
    private val viewModels = ViewModelStore()
    lateinit var pairing: PairingViewModel
    lateinit var settings: SettingsViewModel

    /** The permissions card's status, a PermissionStatus once checked. */
    val permissions = mutableStateOf<Any?>(null)

    /** Asks for a permission; the answer comes to onRequestPermissionsResult. */
    private val permissionLauncher = ManagedActivityResultLauncher<String, Boolean> { requestPermissions(arrayOf(it), REQUEST_PERMISSION) }

    // The home: its view models, made once the phone is paired, and its state.
    private val container get() = (application as TeloReceiverApp).container
    val messages by lazy { with(container) { MessagesViewModel(app, receiverApi, contactRepository, eventHub, smsNotifier) }.also { viewModels.put("messages", it) } }
    val calls by lazy { CallsViewModel(container).also { viewModels.put("calls", it) } }
    val contacts by lazy { ContactsViewModel(container.contactRepository, container.context).also { viewModels.put("contacts", it) } }
    val voicemail by lazy { VoicemailViewModel(this, container.receiverApi).also { viewModels.put("voicemail", it) } }

    /** The home's selected Tab. */
    val selectedTab = mutableStateOf<Any?>(Tab.MESSAGES)

    /** A call waiting for the microphone permission ("lineId|number"), and the placing call's status. */
    private val pendingCall = mutableStateOf<Any?>(null)
    private val callStatus = mutableStateOf<Any?>(null)

    /** Asks for the microphone before a call; the answer places the pending call or drops it. */
    private val callAudioLauncher = ManagedActivityResultLauncher<String, Boolean> { requestPermissions(arrayOf(it), REQUEST_CALL_AUDIO) }
    private val dialer by lazy { DialerState(calls, callStatus, RequestCallAction(this, callAudioLauncher, calls, callStatus, pendingCall)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pairing = PairingViewModel(container).also { viewModels.put("pairing", it) }
        settings = SettingsViewModel(container).also { viewModels.put("settings", it) }
        val scanner = QrScanner.launcher(pairing::onQrScanned)
        checkPermissions(true)
        routeOf(intent)?.let(::open)
        setContent {
            val stored = a.a_2.p(container.settings.settings, currentComposer).value as ReceiverSettings
            if (stored.pairingId > 0) {
                Home()
            } else {
                val state = a.a_2.p(pairing.uiState, currentComposer).value as LoginState
                LoginScreen(
                    state,
                    pairing::onBaseUrlChanged,
                    { scanner.launch(null) },
                    pairing::togglePasswordForm,
                    pairing::onUsernameChanged,
                    pairing::onPasswordChanged,
                    pairing::submitPassword,
                )
            }
        }
    }

    /** The home: the tabs' screens in HomeScreenContent, or the settings while they are open. */
    private fun Home() {
        val composer = currentComposer
        val showSettings = remember { mutableStateOf(false) }
        // The calls tab writes a log row's number here, or "" from its Dialer button: either opens
        // the dialer with it. The contacts tab's search writes here too, and stays on its tab.
        val searchText = remember {
            object : MutableState<Any?> {
                override var value: Any? = ""
                    set(number) {
                        field = number
                        if (selectedTab.value == Tab.CALLS) {
                            selectedTab.value = Tab.DIALER
                            dialer.digits.value = number
                        }
                    }
            }
        }
        val messagesState = a.a_2.p(messages.uiState, composer) as MutableState<Any?>
        val callsState = a.a_2.p(calls.state, composer) as MutableState<Any?>
        val state = messagesState.value as MessagesUiState
        if (showSettings.value) {
            IconButton(onClick = { showSettings.value = false }) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, stringResource(R.string.cd_back)) }
            SettingsScreen(settings, permissionLauncher, permissions)
            return
        }
        val unread = state.allConversations.count { it.unreadCount > 0 }
        Scaffold(
            topBar = { IconButton(onClick = { showSettings.value = true }) { Icon(Icons.Rounded.Settings, stringResource(R.string.settings_title)) } },
            bottomBar = { NavigationBar { BottomNavigationContent(selectedTab, unread).invoke(this, composer, 0) } },
        ) { padding ->
            val recipient = state.conversation?.let { Recipient(it.address) }
            HomeScreenContent(recipient, false, messages, calls, searchText, this, contacts, selectedTab, voicemail, dialer, messagesState, callsState)
                .invoke(padding, composer, 0)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        routeOf(intent)?.let(::open)
    }

    /** The conversation an SMS notification names, if the intent comes from one. */
    private fun routeOf(intent: Intent?): AppRoute? = intent?.getStringExtra(SmsNotifier.EXTRA_ADDRESS)?.let {
        AppRoute(Tab.MESSAGES, intent.getIntExtra(SmsNotifier.EXTRA_LINE_ID, 0), it)
    }

    /** Shows the route's tab, and its conversation when it names a line and an address. */
    private fun open(route: AppRoute) {
        selectedTab.value = route.tab
        if (route.lineId != null && route.address != null) messages.markAsRead(route.lineId, route.address)
    }

    /** The conversation open when the activity stopped: while stopped it is not on screen, so its SMS are notified. */
    private var openKey: String? = null

    override fun onStart() {
        super.onStart()
        openKey?.let { container.smsNotifier.currentKey = it }
    }

    override fun onStop() {
        openKey = container.smsNotifier.currentKey
        container.smsNotifier.currentKey = null
        super.onStop()
    }

    /** Back from a system screen, the permissions may have changed. */
    override fun onResume() {
        super.onResume()
        checkPermissions(true)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val granted = grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
        if (requestCode == REQUEST_CALL_AUDIO) ContactSaveAction(pendingCall, container.calls, this, callStatus)(granted)
        else checkPermissions(granted)
    }

    /** Refreshes [permissions]; a refused request opens the app's notification settings. */
    private fun checkPermissions(granted: Boolean) = PermissionCheckAction(this, permissions, 1).invoke(granted)

    override fun onDestroy() {
        viewModels.clear()
        super.onDestroy()
    }

    companion object {
        const val REQUEST_PERMISSION = 1
        const val REQUEST_CALL_AUDIO = 2
    }
}
