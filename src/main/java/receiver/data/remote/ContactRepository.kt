/*
 * The contacts held on the server: the calls the contacts screen makes, the last full list
 * (contacts) for the number-to-name lookups, and changes, which emits after each save or delete.
 */
package receiver.data.remote

import ir.dalnofen.telo.receiver.data.api.dto.ContactDto
import ir.dalnofen.telo.receiver.data.api.dto.SaveContactRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class ContactRepository(private val api: ReceiverApi) {
    val contacts = MutableStateFlow<List<ContactDto>>(emptyList())
    val changes = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** A blank query loads the whole list, which also becomes contacts. */
    suspend fun getContacts(query: String?): List<ContactDto> {
        val found = api.getContacts(query?.takeIf { it.isNotBlank() })
        if (query.isNullOrBlank()) contacts.value = found
        return found
    }

    suspend fun saveContact(id: Int?, request: SaveContactRequest): ContactDto =
        api.saveContact(id, request).also { changed() }

    suspend fun deleteContact(id: Int) {
        api.deleteContact(id)
        changed()
    }

    private suspend fun changed() {
        contacts.value = api.getContacts(null)
        changes.emit(Unit)
    }
}
