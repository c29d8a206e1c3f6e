/*
 * The messages screens' state: the SIM lines, the loaded conversations with the list filter (search
 * text, unread only), contact names by normalized number, and at most one open conversation.
 */
package app.messages

import ir.dalnofen.telo.receiver.data.api.dto.ConversationDto
import ir.dalnofen.telo.receiver.data.api.dto.SimLineDto
import ir.dalnofen.telo.receiver.data.api.dto.SmsMessageDto
import phone.PhoneNumbers

data class MessagesUiState(
    val isLoading: Boolean = false,
    val lines: List<SimLineDto> = emptyList(),
    val allConversations: List<ConversationDto> = emptyList(),
    val contactNames: Map<String, String?> = emptyMap(),
    val query: String = "",
    val unreadOnly: Boolean = false,
    val conversation: ConversationState? = null,
) {
    /**
     * The conversations the list shows: with unread only, those with unread messages; with a
     * search text, those whose number, contact name or last message contains it.
     */
    val conversations: List<ConversationDto>
        get() = allConversations.filter { conversation ->
            val q = query.trim()
            (!unreadOnly || conversation.unreadCount > 0) && (q.isEmpty() ||
                conversation.address.contains(q, true) || conversation.lastBody.contains(q, true) ||
                contactNames[PhoneNumbers.normalize(conversation.address)]?.contains(q, true) == true)
        }
}

/** The list filter that the empty placeholder reads: the same state as the list. */
typealias ConversationListState = MessagesUiState

/** One conversation open on screen; a new draft (isNew) has no messages until its first send. */
data class ConversationState(
    val lineId: Int?,
    val address: String,
    val isLoading: Boolean = false,
    val isNew: Boolean = false,
    val messages: List<SmsMessageDto> = emptyList(),
    val error: String? = null,
    val isSending: Boolean = false,
)
