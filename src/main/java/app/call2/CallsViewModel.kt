/*
 * The calls tab's view model: the call log, the SIM lines, contact names by normalized number and
 * the live session, in one CallsUiState. It follows the contacts, the call manager's session
 * (source) and the hub's call events, where a finished call reloads the log.
 */
package app.call2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.calls.CallManager
import di.AppContainer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CallsViewModel(private val container: AppContainer) : ViewModel() {
    @JvmField
    val state = MutableStateFlow(CallsUiState(mutableListOf(), mutableListOf(), mutableMapOf(), null, false, false, null))
    val source: CallManager = container.calls

    init {
        viewModelScope.launch(block = CallsHistoryCollector(container.contactRepository, this))
        viewModelScope.launch(block = CallsStateCollector(this))
        viewModelScope.launch { container.hubClient.events.collect(SessionStateCollector(this@CallsViewModel, 2)) }
        load()
    }

    /** Loads the lines and the contacts (for their names), then the call log. */
    fun load() {
        viewModelScope.launch {
            runCatching { container.receiverApi.getLines() }.onSuccess { lines -> state.update { it.copy(lines = lines.toMutableList()) } }
            runCatching { container.contactRepository.getContacts(null) }
        }
        refreshCalls()
    }

    /** Reloads the call log; a failure keeps the old list and shows its message. */
    fun refreshCalls() {
        state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            val page = runCatching { container.receiverApi.getCallLog() }
            state.update { old ->
                page.fold({ old.copy(history = it.items.toMutableList(), loading = false) }, { old.copy(loading = false, error = it.message) })
            }
        }
    }
}
