/*
 * The voicemail tab: the voicemail the server holds, newest first, each with its caller, when it
 * came and how long it is; pulling the list reloads it.
 */
package voicemailui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.util.CallScreenUtils.Companion.MessageText
import ir.dalnofen.telo.receiver.R
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import voicemail.VoicemailUiState

/** [expanded]: the screen is wide. */
@Composable
fun VoicemailScreen(state: VoicemailUiState, expanded: Boolean, onRefresh: () -> Unit) {
    val colors = MaterialTheme.colorScheme
    // The formatter is built on each composition and gives a short localized date and time in the
    // device's zone.
    val dates = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).withZone(ZoneId.systemDefault())
    // A wide screen gets 32dp side padding instead of 16dp.
    Column(Modifier.fillMaxSize().padding(horizontal = if (expanded) 32.dp else 16.dp)) {
        Text(stringResource(R.string.voicemail_title), color = colors.onBackground, style = MaterialTheme.typography.headlineMedium)
        // An error is shown above the list without clearing it, so the earlier items stay visible.
        state.error?.let { MessageText(it) }
        PullToRefreshBox(isRefreshing = state.loading, onRefresh = onRefresh) {
            LazyColumn(Modifier.fillMaxSize()) {
                // The placeholder appears only when nothing is loading, so the first load does not
                // flash the empty text.
                if (state.items.isEmpty() && !state.loading) {
                    items(1) { Text(stringResource(R.string.voicemail_empty), color = colors.onSurfaceVariant) }
                }
                items(state.items) { item ->
                    Column(Modifier.padding(vertical = 8.dp)) {
                        Text(item.number, color = colors.onSurface, style = MaterialTheme.typography.titleSmall)
                        // receivedAt is parsed as an ISO-8601 instant; if it does not parse,
                        // runCatching falls back to showing the raw string.
                        val received = runCatching { dates.format(Instant.parse(item.receivedAt)) }.getOrDefault(item.receivedAt)
                        // The time and the duration are joined with a middle dot;
                        // voicemail_duration is formatted with durationSeconds.
                        Text(
                            "$received · " + stringResource(R.string.voicemail_duration, item.durationSeconds),
                            color = colors.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
    }
}
