/*
 * One row of the contacts list. A tap hands the contact to onContactClick; the menu offers
 * message (onContactClick), edit and delete; a swipe towards the end edits, towards the start
 * deletes, through the screen's edit and delete states, and the row springs back.
 */
package app.calls.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.util.ContactComponents.ContactItem
import ir.dalnofen.telo.receiver.data.api.dto.ContactDto
import s3.ContactFieldSlot

@Composable
fun ContactRow(
    contact: ContactDto,
    onContactClick: (ContactDto) -> Unit,
    onEditClick: (ContactDto) -> Unit,
    onDeleteClick: (ContactDto) -> Unit,
    onSwipeToEdit: () -> Unit,
    onSwipeToDelete: () -> Unit,
) {
    val menu = remember { mutableStateOf<Any?>(false) }
    val swipe = rememberSwipeToDismissBoxState(confirmValueChange = { value ->
        when (value) {
            SwipeToDismissBoxValue.StartToEnd -> onSwipeToEdit()
            SwipeToDismissBoxValue.EndToStart -> onSwipeToDelete()
            SwipeToDismissBoxValue.Settled -> Unit
        }
        false
    })
    SwipeToDismissBox(state = swipe, backgroundContent = {}) {
        Box {
            ContactItem(contact, menu.value == true, { onContactClick(contact) }) { menu.value = it }
            DropdownMenu(expanded = menu.value == true, onDismissRequest = { menu.value = false }) {
                ContactFieldSlot(onContactClick, contact, { onEditClick(contact) }, { onDeleteClick(contact) }, menu as MutableState<Any?>, 0).invoke(this, currentComposer, 0)
            }
        }
    }
}
