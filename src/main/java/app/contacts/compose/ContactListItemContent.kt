/*
 * Renders the contact at a given index as a row; taps and buttons pass their callbacks straight
 * through, while swipes store that contact in the shared edit or delete state.
 */
package app.contacts.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.calls.ui.ContactRow
import ir.dalnofen.telo.receiver.data.api.dto.ContactDto

@Composable
internal fun ContactListItemContent(
    contacts: List<ContactDto>,
    index: Int,
    onContactClick: (ContactDto) -> Unit,
    onEditClick: (ContactDto) -> Unit,
    onDeleteClick: (ContactDto) -> Unit,
    editState: MutableState<ContactDto?>,
    deleteState: MutableState<ContactDto?>,
) {
    val contact = contacts[index]
    // Keyed on contact, so when this index shows a different contact the lambda is rebuilt and
    // writes the new one.
    val applyEdit = remember(contact) { { editState.value = contact } }
    val applyDelete = remember(contact) { { deleteState.value = contact } }
    ContactRow(
        contact = contact,
        onContactClick = onContactClick,
        onEditClick = onEditClick,
        onDeleteClick = onDeleteClick,
        onSwipeToEdit = applyEdit,
        onSwipeToDelete = applyDelete,
    )
}
