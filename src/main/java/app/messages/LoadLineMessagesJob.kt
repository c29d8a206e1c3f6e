/*
 * Fetches one conversation's messages and writes them, or a readable error, into the conversation
 * held in the UI state. It then optionally marks that conversation read. Each update copies
 * whatever conversation is current. If none is open by then, the copy yields null and nothing is
 * stored.
 */
package app.messages

import app.api.ApiException
import ir.dalnofen.telo.receiver.R
import java.io.IOException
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
                current.copy(
                    conversation = conversation?.copy(
                        messages = items,
                        isLoading = false,
                        error = null,
                    ),
                )
            }
        }
        .onFailure { error ->
            _uiState.update { current ->
                val conversation = current.conversation
                // ApiException keeps its own message, IOException gets the localized network
                // string, and anything else shows its message or else its class name.
                current.copy(
                    conversation = conversation?.copy(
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
