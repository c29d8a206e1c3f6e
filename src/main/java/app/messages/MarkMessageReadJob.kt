/*
 * Marks a message's conversation as read on the server, discarding any failure.
 */
package app.messages

import ir.dalnofen.telo.receiver.data.api.dto.SmsMessageDto

internal suspend fun MessagesViewModel.markMessageRead(message: SmsMessageDto) {
    runCatching {
        messages.markConversationRead(message.lineId, message.address)
    }
}
