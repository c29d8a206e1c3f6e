/*
 * The messages tab: a search field, the unread-only filter and the SIM lines above the
 * conversations (the state's filtered list, or an empty placeholder once loaded), and a button
 * that starts a new message. Pulling the list reloads it.
 */
package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.call2.CallsListLambda
import app.home.ComposeContent
import app.messages.MessagesUiState
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.data.api.dto.ConversationDto

/**
 * The screen keeps no state of its own: everything comes in through state, and each user action
 * leaves through a callback. The shown values therefore change only when the caller updates state.
 */
@Composable
fun MessagesScreen(
    state: MessagesUiState,
    expanded: Boolean,
    onSearch: (String) -> Unit,
    onToggleUnreadOnly: () -> Unit,
    onRefresh: () -> Unit,
    onOpen: (ConversationDto) -> Unit,
    onNewMessage: () -> Unit,
) {
    // The refresh indicator shows while state.isLoading is true; a pull only calls onRefresh, and
    // the indicator follows isLoading from then on.
    PullToRefreshBox(isRefreshing = state.isLoading, onRefresh = onRefresh, modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The field displays state.query and hands each edit to onSearch, so the text changes
            // only once the caller puts the new query into state.
            OutlinedTextField(
                value = state.query,
                onValueChange = onSearch,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                label = { Text(stringResource(R.string.messages_search)) },
                singleLine = true,
            )
            Row(modifier = Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The chip's selected look mirrors state.unreadOnly; pressing it only calls
                // onToggleUnreadOnly.
                FilterChip(selected = state.unreadOnly, onClick = onToggleUnreadOnly) {
                    Text(stringResource(R.string.messages_unread_only))
                }
                // Each line is drawn by ComposeContent kind 2, called directly with the current
                // composer and changed 0, in the same row after the unread chip.
                state.lines.forEach { ComposeContent(2, it).invoke(currentComposer, 0) }
            }
            // weight(1f) gives the list whatever height the search field and chip row leave.
            LazyColumn(modifier = Modifier.weight(1f)) {
                // CallsListLambda adds the empty placeholder (TabContent kind 2) and one
                // conversation row per filtered conversation.
                CallsListLambda(state, true, onOpen as (Any?) -> Any?, 1)(this)
            }
        }
        // The button sits in the refresh box, not the column, so it floats over the list's bottom
        // end.
        ExtendedFloatingActionButton(
            text = { Text(stringResource(R.string.messages_new)) },
            icon = { Icon(Icons.Rounded.Add, null) },
            onClick = onNewMessage,
            modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
        )
    }
}
