/*
 * Callbacks of the home tabs that act on their target: kind 3 opens a conversation of the messages
 * view model; kind 4 opens the in-call screen of a live session from the context.
 */
package callbacks

import android.content.Context
import app.messages.MessagesViewModel
import ir.dalnofen.telo.receiver.data.api.dto.CallSessionDto
import ir.dalnofen.telo.receiver.data.api.dto.ConversationDto
import ir.dalnofen.telo.receiver.ui.calls.InCallActivity

class TargetCallback(val kind: Int, val target: Any?) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 3) {
            val conversation = value as ConversationDto
            (target as MessagesViewModel).markAsRead(conversation.lineId, conversation.address)
        } else {
            val context = target as Context
            context.startActivity(InCallActivity.newIntent(context, (value as CallSessionDto).id, false))
        }
    }
}
