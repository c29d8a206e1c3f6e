/*
 * The contacts tab's view model: the list for the current search, kept in state, and the load,
 * search, save, favourite and delete calls, each run by its continuation in this package against
 * the server's contacts through the repository. context gives the network error's text.
 */
package app.contacts.compose

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.SaveContactCallback
import ir.dalnofen.telo.receiver.data.api.dto.ContactDto
import ir.dalnofen.telo.receiver.data.api.dto.SaveContactRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import receiver.data.remote.ContactRepository

class ContactsViewModel(val repository: ContactRepository, val context: Context) : ViewModel() {
    internal val state = MutableStateFlow(ContactsUiState(emptyList(), "", loading = false, saving = false, error = null))

    /** The debounced reload of the latest search; a newer search cancels it. */
    var searchJob: Job? = null

    init {
        load()
    }

    /** Reloads the list for the current search, in the caller's coroutine. */
    internal suspend fun refresh() {
        state.update { it.copy(loading = true) }
        loadContacts(this)
    }

    fun load() {
        viewModelScope.launch { refresh() }
    }

    fun onSearch(query: String) {
        state.update { it.copy(search = query) }
        searchJob?.cancel()
        searchJob = viewModelScope.launch { refreshAfterDelay(this@ContactsViewModel) }
    }

    /** Creates the contact when id is null, else replaces it; onDone runs once the server took it. */
    fun save(id: Int?, request: SaveContactRequest, onDone: () -> Unit) {
        state.update { it.copy(saving = true) }
        viewModelScope.launch { saveContact(this@ContactsViewModel, id, request, onDone) }
    }

    fun toggleFavorite(contact: ContactDto) = save(
        contact.id,
        SaveContactRequest(contact.name, contact.phoneNumber, contact.label, contact.notes, !contact.isFavorite),
        SaveContactCallback(9),
    )

    fun delete(contact: ContactDto) {
        viewModelScope.launch { deleteContact(this@ContactsViewModel, contact) }
    }
}
