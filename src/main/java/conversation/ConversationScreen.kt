/*
 * One conversation: a back button and whom it is with (for a new message, a field for the number
 * and the lines to send on), its messages, the loading or error state, and a field and a button to
 * send. The field empties once a send went through and keeps its text when one failed.
 */
package conversation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.messages.ConversationState
import app.messages.MessageItem
import app.messages.MessagesUiState
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.data.api.dto.SimLineDto
import messages.Recipient

@Composable
fun ConversationScreen(
    recipient: Recipient,
    threadName: String?,
    state: MessagesUiState,
    expanded: Boolean,
    onClose: () -> Unit,
    onRecipientChanged: (String) -> Unit,
    onLineSelected: (Int) -> Unit,
    onSend: (String, (Boolean) -> Unit) -> Unit,
) {
    val conversation = state.conversation ?: ConversationState(null, recipient.phoneNumber)
    val colors = MaterialTheme.colorScheme
    val useFarsi = LocalContext.current.resources.configuration.locales[0].language == "fa"
    var draft by remember { mutableStateOf("") }
    Column(modifier = Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onClose) {
                Icon(Icons.AutoMirrored.Rounded.ArrowBack, stringResource(R.string.cd_back))
            }
            if (conversation.isNew) {
                OutlinedTextField(
                    value = recipient.phoneNumber,
                    onValueChange = onRecipientChanged,
                    label = { Text(stringResource(R.string.messages_to)) },
                    singleLine = true,
                )
            } else {
                Column {
                    Text(threadName ?: recipient.phoneNumber, style = MaterialTheme.typography.titleMedium)
                    if (threadName != null) Text(recipient.phoneNumber, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
        if (conversation.isNew) {
            Row(modifier = Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                state.lines.forEach { line ->
                    FilterChip(selected = line.id == conversation.lineId, onClick = { onLineSelected(line.id) }) {
                        Text(lineLabel(line))
                    }
                }
            }
        }
        if (conversation.isLoading) CircularProgressIndicator()
        conversation.error?.let { Text(it, color = colors.error) }
        LazyColumn(modifier = Modifier.weight(1f)) {
            items(conversation.messages, key = { it.id }) { message ->
                MessageItem(message, colors, useFarsi, showStatus = message.direction == "outgoing")
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = draft,
                onValueChange = { draft = it },
                modifier = Modifier.weight(1f),
                label = { Text(stringResource(R.string.messages_compose)) },
            )
            IconButton(onClick = {
                if (draft.isNotBlank() && !conversation.isSending) onSend(draft) { sent -> if (sent) draft = "" }
            }) {
                if (conversation.isSending) {
                    CircularProgressIndicator(Modifier.padding(10.dp))
                } else {
                    Icon(Icons.AutoMirrored.Rounded.Send, stringResource(R.string.cd_send))
                }
            }
        }
    }
}

/** A line's name: its display name, else its carrier's name, else its SIM slot. */
internal fun lineLabel(line: SimLineDto): String =
    line.displayName.ifBlank { line.carrierName ?: "SIM ${line.slotIndex + 1}" }
