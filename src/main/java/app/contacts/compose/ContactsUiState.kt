/*
 * Immutable snapshot of the contacts screen: list, search text, load and save flags, error.
 */
package app.contacts.compose

import ir.dalnofen.telo.receiver.data.api.dto.ContactDto

internal data class ContactsUiState(
    val contacts: List<ContactDto>,
    val search: String,
    val loading: Boolean,
    val saving: Boolean,
    val error: String?,
)
