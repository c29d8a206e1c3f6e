/*
 * Rows shared by the lists: a conversation of the messages list.
 */
package app.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ir.dalnofen.telo.receiver.data.api.dto.ConversationDto

object SharedUtils {
    /**
     * One conversation: the contact's name (else the address), the last message, the line's name
     * when the phone has several lines, and the unread count. Pressing it calls onClick while
     * enabled.
     */
    @JvmStatic
    @Composable
    fun ConversationItem(conversation: ConversationDto, name: String?, showLine: Boolean, enabled: Boolean, onClick: () -> Any?) {
        Surface(onClick = { if (enabled) onClick() }) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(name ?: conversation.address, style = MaterialTheme.typography.titleMedium)
                    Text(conversation.lastBody, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
                    if (showLine) Text(conversation.lineName, style = MaterialTheme.typography.labelSmall)
                }
                if (conversation.unreadCount > 0) Badge { Text(conversation.unreadCount.toString()) }
            }
        }
    }
}
