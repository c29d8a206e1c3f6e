/*
 * Fetches contacts for the current search text and writes either the list or an error into the
 * view model state, clearing loading in both cases.
 */
package app.contacts.compose

import android.content.Context
import app.api.ApiException
import ir.dalnofen.telo.receiver.R
import java.io.IOException
import kotlinx.coroutines.flow.update

internal suspend fun loadContacts(viewModel: ContactsViewModel) {
    // Failures do not escape: runCatching routes them to the error branch, which leaves the
    // previous list in place.
    runCatching {
        // A blank search becomes null, so "  " asks the repository for an unfiltered list.
        val query = viewModel.state.value.search.takeIf { it.isNotBlank() }
        viewModel.repository.getContacts(query)
    }.onSuccess { contacts ->
        viewModel.state.update { state ->
            state.copy(
                contacts = contacts,
                loading = false,
                error = null,
            )
        }
    }.onFailure { e ->
        viewModel.state.update { state ->
            state.copy(
                loading = false,
                error = toErrorMessage(viewModel.context, e),
            )
        }
    }
}

// Maps a failure to the message shown in the UI.
internal fun toErrorMessage(context: Context, e: Throwable): String? =
    when (e) {
        is ApiException -> e.message
        is IOException -> context.getString(R.string.error_network)
        else -> e.message ?: e.javaClass.simpleName
    }
