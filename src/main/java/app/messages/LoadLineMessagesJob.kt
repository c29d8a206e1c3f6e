/*
 * Fetches one conversation's messages and writes them, or a readable error, into the conversation
 * held in the UI state. It then optionally marks that conversation read. Each update copies the
 * current conversation only while it is the one loaded; if another one or none is open by then,
 * nothing is stored. A cancelled load stores nothing and marks nothing read.
 */
package app.messages

import app.api.ApiException
import ir.dalnofen.telo.receiver.R
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun MessagesViewModel.loadLineMessages(
    lineStateSeen: Boolean,
    lineId: Int,
    state: ConversationState,
) {
    runCatching { messages.getConversationMessages(lineId, state.address) }
        .onSuccess { items ->
            _uiState.update { current ->
                val conversation = current.conversation
                    ?.takeIf { it.lineId == lineId && it.address == state.address }
                    ?: return@update current
                current.copy(
                    conversation = conversation.copy(
                        messages = items,
                        isLoading = false,
                        error = null,
                    ),
                )
            }
        }
        .onFailure { error ->
            if (error is CancellationException) throw error
            _uiState.update { current ->
                val conversation = current.conversation
                    ?.takeIf { it.lineId == lineId && it.address == state.address }
                    ?: return@update current
                // ApiException keeps its own message, IOException gets the localized network
                // string, and anything else shows its message or else its class name.
                current.copy(
                    conversation = conversation.copy(
                        isLoading = false,
                        error = when (error) {
                            is ApiException -> error.message
                            is IOException -> application.getString(R.string.error_network)
                            else -> error.message ?: error.javaClass.simpleName
                        },
                    ),
                )
            }
        }
    // Runs after the load whatever its outcome, and its failure is swallowed.
    if (lineStateSeen) {
        runCatching {
            messages.markConversationRead(lineId, state.address)
        }
    }
}
