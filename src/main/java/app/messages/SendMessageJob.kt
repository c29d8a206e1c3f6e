/*
 * Sends trimmed text on a line to the conversation's address, then merges the returned message
 * into the conversation it was sent from, if that one is still open, or records an error there. On
 * success that conversation stops being a new draft and takes the line and address from the
 * server's reply, and the notifier key is then set from those values. onSent reports the outcome
 * only after the state update.
 */
package app.messages

import app.api.ApiException
import ir.dalnofen.telo.receiver.R
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.update
import app.callnotify.CallKeys

internal suspend fun MessagesViewModel.submitMessage(
    lineId: Int?,
    state: ConversationState,
    text: String,
    onSent: (Boolean) -> Unit,
) {
    runCatching {
        messages.sendSms(
            lineId!!,
            state.address,
            text.trim(),
        )
    }
        .onSuccess { result ->
            _uiState.update { current ->
                val conversation = current.conversation
                    ?.takeIf { it.lineId == state.lineId && it.address == state.address }
                    ?: return@update current
                current.copy(
                    conversation = conversation.copy(
                        lineId = result.lineId,
                        address = result.address,
                        isNew = false,
                        messages = replaceOrAddMessage(
                            conversation.messages,
                            result,
                        ),
                        isSending = false,
                        error = null,
                    ),
                )
            }
            // Built from the reply rather than the request, so it matches the line and address now
            // stored in the conversation; set only while that conversation is the open one.
            val open = _uiState.value.conversation
            if (open?.lineId == result.lineId && open.address == result.address) {
                notifier.currentKey = CallKeys.makeKey(result.lineId, result.address)
            }
            onSent(true)
        }
        .onFailure { error ->
            if (error is CancellationException) throw error
            _uiState.update { current ->
                val conversation = current.conversation
                    ?.takeIf { it.lineId == state.lineId && it.address == state.address }
                    ?: return@update current
                current.copy(
                    conversation = conversation.copy(
                        isSending = false,
                        error = when (error) {
                            is ApiException -> error.message
                            is IOException -> application.getString(R.string.error_network)
                            else -> error.message ?: error.javaClass.simpleName
                        },
                    ),
                )
            }
            onSent(false)
        }
}
