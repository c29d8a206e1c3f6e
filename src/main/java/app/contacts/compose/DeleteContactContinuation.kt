/*
 * Deletes one contact by id through the repository; success reloads the list through refresh,
 * while failure keeps the current list and only sets the error message.
 */
package app.contacts.compose

import ir.dalnofen.telo.receiver.data.api.dto.ContactDto
import kotlinx.coroutines.flow.update

internal suspend fun deleteContact(
    viewModel: ContactsViewModel,
    contact: ContactDto,
) {
    runCatching {
        viewModel.repository.deleteContact(contact.id)
    }.onSuccess {
        viewModel.refresh()
    }.onFailure { e ->
        viewModel.state.update { state ->
            state.copy(
                error = toErrorMessage(viewModel.context, e),
            )
        }
    }
}
