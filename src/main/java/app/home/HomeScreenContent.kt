/*
 * Fills the home screen body: it opens a layout node inset by padding, then shows either the
 * conversation with recipient, when one is set, or the screen for the tab in selectedTab. Each
 * screen receives its state, read from a MutableState or from its view model. It also receives
 * callbacks that are kept by the composer and rebuilt only when the view model, state holder or
 * context they capture changes. Calls on composer come in pairs: every Q is closed by p(false) on
 * every path, and the node opened at the top is closed by p(true) at the end. Any branch added
 * here must keep that pairing.
 */
package app.home

import B0.F_2
import U.T_2
import U.j0_2
import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import callbacks.TargetAction
import callbacks.TargetCallback
import app.call2.CallsUiState
import app.call2.CallsViewModel
import app.ui.util.CallScreenUtils.Companion.CallsScreen
import app.contacts.compose.ContactsUiState
import app.contacts.compose.ContactsViewModel
import contactsui.ContactsScreen
import conversation.ConversationScreen
import dialer.DialerState
import app.messages.MessagesUiState
import app.messages.MessagesViewModel
import messages.Recipient
import navigation.TabCallback
import phone.PhoneNumbers.normalize as normalizePhone
import screens.DialerScreen
import screens.MessagesScreen
import voicemail.VoicemailUiState
import voicemail.VoicemailViewModel
import voicemailui.VoicemailScreen

/**
 * Some fields are cast without checks when read. uiState must hold a MessagesUiState, callsState a
 * CallsUiState and selectedTab a HomeTab.
 */
class HomeScreenContent(
    val recipient: Recipient?,
    val expanded: Boolean,
    val messagesViewModel: MessagesViewModel,
    val callsViewModel: CallsViewModel,
    val searchText: MutableState<Any?>,
    val context: Context,
    val contactsViewModel: ContactsViewModel,
    val selectedTab: MutableState<Any?>,
    val voicemailViewModel: VoicemailViewModel,
    val dialerState: DialerState,
    val uiState: MutableState<Any?>,
    val callsState: MutableState<Any?>,
) : (PaddingValues, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        // dirty adds 4 or 2 for padding only when bits 6 of changed are unset. Example: changed 16
        // with f false gives 18, and 18 and 0x13 equals 18, so L runs instead of the content when
        // x() is true.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && composer.x()) {
            composer.L()
        }
        else {
            // Layout node holding the screen content, inset by the given padding
            val modifier: Modifier = androidx.compose.foundation.layout.b_2.f(androidx.compose.foundation.layout.c_2.b, padding)
            val measurePolicy: F_2 = C.o.e(Alignment.TopStart, false)
            val compositeKeyHash: Int = composer.P
            val localMap: j0_2 = composer.m()
            val materialized: Modifier = g0.a_2.d(composer, modifier)
            val factory: D0.n_2 = ComposeUiNode.Constructor
            // The node is started with U, then either l with the factory or d0 is taken depending
            // on O. Only after that are measurePolicy, localMap, the key hash and the materialized
            // modifier set, in that order.
            composer.U()
            if (composer.O) {
                composer.l(factory)
            }
            else {
                composer.d0()
            }
            U.d_2.P(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
            U.d_2.P(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
            val setCompositeKeyHash: D0.h_2 = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only when O is true or when G returns a value different from
            // the hash read from P.
            if (composer.O || composer.G() != compositeKeyHash) {
                com.sun.jna.a_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            U.d_2.P(ComposeUiNode.SetModifier, composer, materialized)
            // A value read from G that is this same object, like a changed key, causes the
            // callback to be built and stored with a0.
            val empty: T_2 = Composer.Empty
            // Each cached callback is recreated only when its inputs change
            var invalid: Boolean
            // A non-null recipient takes priority: the conversation is shown whatever tab is
            // selected, and no tab screen is composed.
            if (recipient != null) {
                composer.Q(-1309595877)
                // The name is looked up with the number passed through normalizePhone, not with
                // the raw phoneNumber. Both the name and the messages come from the same uiState.
                val threadName = (uiState.value as MessagesUiState).contactNames[normalizePhone(recipient.phoneNumber)]
                val messages = uiState.value as MessagesUiState
                composer.Q(-734973444)
                // All four conversation callbacks are keyed only on messagesViewModel, the one
                // object they capture.
                invalid = composer.h(messagesViewModel)
                var closeThread = composer.G()
                if (invalid || closeThread === empty) {
                    closeThread = messagesViewModel::closeThread
                    composer.a0(closeThread)
                }
                composer.p(false)
                composer.Q(-734971325)
                invalid = composer.h(messagesViewModel)
                var onRecipientChanged = composer.G()
                if (invalid || onRecipientChanged === empty) {
                    onRecipientChanged = messagesViewModel::onRecipientChanged
                    composer.a0(onRecipientChanged)
                }
                composer.p(false)
                composer.Q(-734969121)
                invalid = composer.h(messagesViewModel)
                var onLineSelected = composer.G()
                if (invalid || onLineSelected === empty) {
                    onLineSelected = messagesViewModel::onLineSelected
                    composer.a0(onLineSelected)
                }
                composer.p(false)
                composer.Q(-734967307)
                invalid = composer.h(messagesViewModel)
                var send = composer.G()
                if (invalid || send === empty) {
                    send = messagesViewModel::send
                    composer.a0(send)
                }
                composer.p(false)
                ConversationScreen(recipient, threadName, messages, expanded, closeThread as () -> Unit, onRecipientChanged as (String) -> Unit, onLineSelected as (Int) -> Unit, send as (String, Any?) -> Unit)
                composer.p(false)
            }
            else {
                composer.Q(-1309046495)
                // Screens are picked by HomeTab ordinal: 0 messages, 1 calls, 2 contacts, 3
                // voicemail, 4 dialer. Reordering the HomeTab entries therefore changes which
                // screen each tab shows.
                when ((selectedTab.value as HomeTab).ordinal) {
                    0 -> {
                        composer.Q(-734963656)
                        // The messages list reads its state from uiState, the same holder used by
                        // the conversation view.
                        val state = uiState.value as MessagesUiState
                        composer.Q(-734960487)
                        invalid = composer.h(messagesViewModel)
                        var onSearch = composer.G()
                        if (invalid || onSearch === empty) {
                            onSearch = messagesViewModel::onSearch
                            composer.a0(onSearch)
                        }
                        composer.p(false)
                        composer.Q(-734959231)
                        invalid = composer.h(messagesViewModel)
                        var toggleUnreadOnly = composer.G()
                        if (invalid || toggleUnreadOnly === empty) {
                            toggleUnreadOnly = messagesViewModel::toggleUnreadOnly
                            composer.a0(toggleUnreadOnly)
                        }
                        composer.p(false)
                        composer.Q(-734957899)
                        invalid = composer.h(messagesViewModel)
                        var load = composer.G()
                        if (invalid || load === empty) {
                            load = messagesViewModel::refresh
                            composer.a0(load)
                        }
                        composer.p(false)
                        composer.Q(-734956363)
                        invalid = composer.h(messagesViewModel)
                        var messagesCallback = composer.G()
                        if (invalid || messagesCallback === empty) {
                            // TargetCallback and TargetAction here are built from
                            // messagesViewModel alone, so that is their only key.
                            messagesCallback = TargetCallback(3, messagesViewModel)
                            composer.a0(messagesCallback)
                        }
                        composer.p(false)
                        composer.Q(-734954530)
                        invalid = composer.h(messagesViewModel)
                        var messagesAction = composer.G()
                        if (invalid || messagesAction === empty) {
                            messagesAction = TargetAction(2, messagesViewModel)
                            composer.a0(messagesAction)
                        }
                        composer.p(false)
                        MessagesScreen(state, expanded, onSearch as (String) -> Unit, toggleUnreadOnly as () -> Unit, load as () -> Unit, messagesCallback as (Any?) -> Unit, messagesAction as () -> Unit)
                        composer.p(false)
                    }
                    1 -> {
                        composer.Q(-734951746)
                        // The calls tab reads callsState directly, whereas contacts and voicemail
                        // read their view model's state.
                        val state = callsState.value as CallsUiState
                        composer.Q(-734949518)
                        invalid = composer.h(callsViewModel)
                        var load = composer.G()
                        if (invalid || load === empty) {
                            load = callsViewModel::load
                            composer.a0(load)
                        }
                        composer.p(false)
                        composer.Q(-734948102)
                        // The search callbacks capture searchText, so they are keyed on it.
                        // StateSetter kind 0 stores the typed String in searchText, and
                        // StateAction kind 0 sets it to an empty string.
                        invalid = composer.f(searchText)
                        var onSearch = composer.G()
                        if (invalid || onSearch === empty) {
                            onSearch = StateSetter(searchText, 0)
                            composer.a0(onSearch)
                        }
                        composer.p(false)
                        composer.Q(-734946886)
                        invalid = composer.f(searchText)
                        var clearSearch = composer.G()
                        if (invalid || clearSearch === empty) {
                            clearSearch = StateAction(searchText, 0)
                            composer.a0(clearSearch)
                        }
                        composer.p(false)
                        composer.Q(-734945038)
                        // This callback captures only the context and is rebuilt when a different
                        // context is passed.
                        invalid = composer.h(context)
                        var contextCallback = composer.G()
                        if (invalid || contextCallback === empty) {
                            contextCallback = TargetCallback(4, context)
                            composer.a0(contextCallback)
                        }
                        composer.p(false)
                        // CallsScreen receives, in order: expanded, load from callsViewModel, the
                        // two searchText callbacks and the context callback.
                        CallsScreen(state, expanded, load as () -> Unit, onSearch as (String) -> Unit, clearSearch as () -> Unit, contextCallback as (Any?) -> Unit)
                        composer.p(false)
                    }
                    2 -> {
                        composer.Q(-1308313438)
                        // Contacts state is taken from contactsViewModel.state through a.a_2.p and
                        // cast to ContactsUiState.
                        val state = a.a_2.p(contactsViewModel.state, composer).value as ContactsUiState
                        composer.Q(-734935271)
                        invalid = composer.h(contactsViewModel)
                        var onSearch = composer.G()
                        if (invalid || onSearch === empty) {
                            onSearch = contactsViewModel::onSearch
                            composer.a0(onSearch)
                        }
                        composer.p(false)
                        composer.Q(-734934187)
                        invalid = composer.h(contactsViewModel)
                        var load = composer.G()
                        if (invalid || load === empty) {
                            load = contactsViewModel::load
                            composer.a0(load)
                        }
                        composer.p(false)
                        composer.Q(-734932550)
                        // Kind 1 also writes into searchText, the same holder the calls tab
                        // writes, so both tabs set one shared query.
                        invalid = composer.f(searchText)
                        var setSearchText = composer.G()
                        if (invalid || setSearchText === empty) {
                            setSearchText = StateSetter(searchText, 1)
                            composer.a0(setSearchText)
                        }
                        composer.p(false)
                        composer.Q(-734930632)
                        // TabCallback captures both messagesViewModel and selectedTab, so a change
                        // to either rebuilds it. Keying on only one would leave a handler that
                        // still holds the old other value.
                        invalid = composer.f(selectedTab) or composer.h(messagesViewModel)
                        var openConversation = composer.G()
                        if (invalid || openConversation === empty) {
                            openConversation = TabCallback(messagesViewModel, 2, selectedTab)
                            composer.a0(openConversation)
                        }
                        composer.p(false)
                        composer.Q(-734927585)
                        invalid = composer.h(contactsViewModel)
                        var toggleFavorite = composer.G()
                        if (invalid || toggleFavorite === empty) {
                            toggleFavorite = contactsViewModel::toggleFavorite
                            composer.a0(toggleFavorite)
                        }
                        composer.p(false)
                        composer.Q(-734926411)
                        invalid = composer.h(contactsViewModel)
                        var save = composer.G()
                        if (invalid || save === empty) {
                            save = contactsViewModel::save
                            composer.a0(save)
                        }
                        composer.p(false)
                        composer.Q(-734925481)
                        invalid = composer.h(contactsViewModel)
                        var delete = composer.G()
                        if (invalid || delete === empty) {
                            delete = contactsViewModel::delete
                            composer.a0(delete)
                        }
                        composer.p(false)
                        ContactsScreen(state, onSearch as (String) -> Unit, load as () -> Unit, setSearchText as (String) -> Unit, openConversation as (Any?) -> Unit, toggleFavorite as (Any?) -> Unit, save as (Any?, Any?, Any?) -> Unit, delete as (Any?) -> Unit, composer, 0)
                        composer.p(false)
                    }
                    3 -> {
                        composer.Q(-1307755655)
                        // Voicemail state is taken from voicemailViewModel.state through a.a_2.p
                        // and must be a VoicemailUiState.
                        val state = a.a_2.p(voicemailViewModel.state, composer).value as VoicemailUiState
                        composer.Q(-734918285)
                        invalid = composer.h(voicemailViewModel)
                        var load = composer.G()
                        if (invalid || load === empty) {
                            load = voicemailViewModel::load
                            composer.a0(load)
                        }
                        composer.p(false)
                        // Voicemail gets a single load callback keyed on voicemailViewModel.
                        VoicemailScreen(state, expanded, load as () -> Unit)
                        composer.p(false)
                    }
                    4 -> {
                        composer.Q(-734916024)
                        // The dialer gets dialerState and expanded directly, with no cached
                        // callbacks inside its group.
                        DialerScreen(dialerState, expanded, composer, 0)
                        composer.p(false)
                    }
                    else -> {
                        // An ordinal outside 0 to 4 closes its group with p(false) before
                        // throwing, so the Q and p calls stay paired even on this path.
                        composer.Q(-734963967)
                        composer.p(false)
                        throw NoWhenBranchMatchedException()
                    }
                }
                // Closes the group opened with Q at the start of the tab branch.
                composer.p(false)
            }
            // Closes the layout node after either the conversation or the tab screen, so both
            // paths end here.
            composer.p(true)
        }
    }
}
