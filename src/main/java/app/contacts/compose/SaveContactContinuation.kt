/*
 * Creates or updates a contact and clears the saving flag in both outcomes; on failure it records
 * an error instead of refreshing.
 */
package app.contacts.compose

import ir.dalnofen.telo.receiver.data.api.dto.SaveContactRequest
import kotlinx.coroutines.flow.update

internal suspend fun saveContact(
    viewModel: ContactsViewModel,
    contactId: Int?,
    request: SaveContactRequest,
    onDone: () -> Unit,
) {
    runCatching {
        viewModel.repository.saveContact(contactId, request)
    }.onSuccess {
        viewModel.state.update { state ->
            state.copy(saving = false)
        }
        // onDone runs after saving is cleared and before the list reloads.
        onDone()
        viewModel.refresh()
    }.onFailure { e ->
        viewModel.state.update { state ->
            state.copy(
                saving = false,
                error = toErrorMessage(viewModel.context, e),
            )
        }
    }
}
