/*
 * Lays out the contact list as a full-size lazy column inside a box, with one row per contact in
 * uiState. Every row gets the same callbacks and the same edit and delete state holders, so a
 * swipe on any row sets the state that the caller observes.
 */
package app.contacts.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.dalnofen.telo.receiver.data.api.dto.ContactDto

@Composable
internal fun BoxScope.ContactsPullToRefreshContent(
    uiState: ContactsUiState,
    onContactClick: (ContactDto) -> Unit,
    onEditClick: (ContactDto) -> Unit,
    onDeleteClick: (ContactDto) -> Unit,
    editState: MutableState<ContactDto?>,
    deleteState: MutableState<ContactDto?>,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 96.dp),
    ) {
        // Each row gets the whole list plus its index; an empty list yields no items.
        items(uiState.contacts.size) { index ->
            ContactListItemContent(
                contacts = uiState.contacts,
                index = index,
                onContactClick = onContactClick,
                onEditClick = onEditClick,
                onDeleteClick = onDeleteClick,
                editState = editState,
                deleteState = deleteState,
            )
        }
    }
}
