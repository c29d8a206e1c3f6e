/*
 * Holds the messages screen state, which is the line and conversation lists plus at most one open
 * conversation, in one StateFlow that the job extension functions also update. The lists (and the
 * open conversation) reload at start, on
 * contact changes, on realtime refresh events through a single cancellable delayed job, and on
 * incoming SMS. markAsRead opens an existing conversation, clears its notification, loads its
 * messages and marks it read. updateRecipient instead starts a new draft that is never loaded, and
 * it stops being new only when a send succeeds.
 */
package app.messages

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ir.dalnofen.telo.receiver.data.api.dto.SmsMessageDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.callnotify.CallKeys
import app.callnotify.SmsNotifier
import realtime.AppEvent
import realtime.EventHub
import receiver.data.remote.ContactRepository
import receiver.data.remote.ReceiverApi
import phone.PhoneNumbers.normalize as normalizeAddress

class MessagesViewModel(
    internal val application: Application,
    internal val messages: ReceiverApi,
    private val contacts: ContactRepository,
    hub: EventHub,
    internal val notifier: SmsNotifier,
) : ViewModel() {
    /**
     * The pending delayed refresh, replaced on every refresh event so that only the last one in a
     * burst reaches refresh.
     */
    private var job: Job? = null
    /**
     * Starts in the loading state so the UI shows progress until the first getLines result
     * arrives.
     */
    internal val _uiState = MutableStateFlow(MessagesUiState(isLoading = true))
    val uiState: StateFlow<MessagesUiState> = _uiState.asStateFlow()

    init {
        refresh()

        viewModelScope.launch {
            contacts.changes.collect { refresh() }
        }

        viewModelScope.launch {
            contacts.contacts.collect { list ->
                _uiState.update { it.copy(contactNames = list.associate { c -> normalizeAddress(c.phoneNumber) to c.name }) }
            }
        }

        viewModelScope.launch {
            hub.events.collect { event ->
                when (event) {
                    is AppEvent.SmsEvent -> onIncomingSms(event.message)
                    is AppEvent.RefreshLines,
                    is AppEvent.RefreshMessages,
                    -> {
                        // Debounce bursts of refresh events.
                        job?.cancel()
                        // Three events 100 ms apart cancel the first two waits and refresh once,
                        // 300 ms after the last event.
                        job = viewModelScope.launch { delayedRefresh() }
                    }
                    is AppEvent.IncomingCall -> Unit
                }
            }
        }
    }

    /**
     * Clears the key that markAsRead or a successful send set for the open conversation.
     */
    override fun onCleared() {
        notifier.currentKey = null
    }

    fun refresh() {
        viewModelScope.launch {
            // Failures are dropped and the state is left unchanged, so a failed first load keeps
            // isLoading true until a later refresh succeeds.
            runCatching { messages.getLines() to messages.getConversations() }
                .onSuccess { (lines, conversations) ->
                    _uiState.update { it.copy(lines = lines, allConversations = conversations, isLoading = false) }
                }
        }
        // The open conversation reloads too, so a pushed status change shows in it.
        reloadMessages(false)
    }

    fun reloadMessages(lineStateSeen: Boolean) {
        // Returns early when no conversation is open or it has no line, and new drafts are never
        // loaded.
        val lineId = _uiState.value.conversation?.lineId ?: return
        val state = _uiState.value.conversation ?: return
        if (state.isNew) return

        viewModelScope.launch {
            loadLineMessages(lineStateSeen, lineId, state)
        }
    }

    fun markAsRead(lineId: Int, address: String) {
        // Replaces any open conversation with an empty, loading one, dropping its messages and
        // error.
        _uiState.update { current ->
            current.copy(
                conversation = ConversationState(
                    lineId = lineId,
                    address = address,
                    isLoading = true,
                ),
            )
        }
        notifier.currentKey = CallKeys.makeKey(lineId, address)
        // Cancels the posted notification, using a null tag and the key's hashCode as its id.
        notifier.notificationHelper.manager.cancel(
            null,
            CallKeys.makeKey(lineId, address).hashCode(),
        )

        // Must follow the state update, because reloadMessages reads the line and address back
        // from the state.
        reloadMessages(true)
    }

    fun updateRecipient(to: String) {
        // The draft uses the first loaded line. With no lines loaded its lineId is null, and a
        // send then fails.
        val dto = _uiState.value.lines.firstOrNull()

        _uiState.update { current ->
            current.copy(
                conversation = ConversationState(
                    lineId = dto?.id,
                    address = to,
                    isNew = true,
                ),
            )
        }
    }

    /** The To field of a new draft: changes its address and keeps its chosen line. */
    fun onRecipientChanged(to: String) {
        _uiState.update { it.copy(conversation = it.conversation?.copy(address = to)) }
    }

    fun sendMessage(
        lineId: Int?,
        state: ConversationState,
        text: String,
        onSent: (Boolean) -> Unit,
    ) {
        viewModelScope.launch {
            submitMessage(lineId, state, text, onSent)
        }
    }

    /** Sends text in the open conversation, on its line and to its address. */
    fun send(text: String, onSent: (Boolean) -> Unit) {
        val state = _uiState.value.conversation ?: return
        _uiState.update { it.copy(conversation = it.conversation?.copy(isSending = true)) }
        sendMessage(state.lineId, state, text, onSent)
    }

    /** Picks the line that a new draft is sent on. */
    fun onLineSelected(lineId: Int) {
        _uiState.update { it.copy(conversation = it.conversation?.copy(lineId = lineId)) }
    }

    /** Leaves the open conversation for the list, which reloads. */
    fun closeThread() {
        _uiState.update { it.copy(conversation = null) }
        notifier.currentKey = null
        refresh()
    }

    fun onSearch(query: String) {
        _uiState.update { it.copy(query = query) }
    }

    fun toggleUnreadOnly() {
        _uiState.update { it.copy(unreadOnly = !it.unreadOnly) }
    }

    /**
     * An SMS for the open conversation, meaning the same line and the same normalized address, is
     * merged into it. If it is unread it is marked read, and the line list is refreshed either
     * way. Any other SMS only triggers a refresh.
     */
    private fun onIncomingSms(dto: SmsMessageDto) {
        val conversation = _uiState.value.conversation
        if (conversation == null || conversation.isNew) {
            refresh()
            return
        }

        if (conversation.lineId != dto.lineId ||
            normalizeAddress(conversation.address) != normalizeAddress(dto.address)
        ) {
            refresh()
            return
        }

        _uiState.update { current ->
            val state = current.conversation
            current.copy(
                conversation = state?.copy(
                    messages = replaceOrAddMessage(state.messages, dto),
                ),
            )
        }

        if (!dto.isRead) {
            viewModelScope.launch { markMessageRead(dto) }
        }
        refresh()
    }
}

/**
 * A message whose id is already present is replaced in place, keeping the order. A new id is
 * appended and the list is re-sorted by sentAt, compared as text with null values first. So an
 * id-7 message at 10:05 lands between messages at 10:00 and 10:10.
 */
internal fun replaceOrAddMessage(
    messages: List<SmsMessageDto>,
    sms: SmsMessageDto,
): List<SmsMessageDto> {
    val i = messages.indexOfFirst { m -> m.id == sms.id }

    return if (i >= 0) {
        messages.toMutableList().apply { set(i, sms) }
    } else {
        (messages + sms).sortedBy { it.sentAt }
    }
}
