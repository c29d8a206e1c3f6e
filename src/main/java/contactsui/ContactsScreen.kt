/*
 * The contacts tab: a search field, the last error, the pull-to-refresh list and a button that
 * opens the contact form. The form adds a contact or edits the one in the edit state (set from the
 * menu or by a swipe) and stars or unstars it; a swipe to delete asks before deleting. HomeScreenContent
 * calls it with its view model's members and the composer it runs with.
 */
package contactsui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PersonAdd
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.contacts.ContactSaveCallback
import app.contacts.ContactsSingletons
import app.contacts.compose.ContactsPullToRefreshContent
import app.contacts.compose.ContactsUiState
import app.home.ContactSaveAction
import app.util.ContactComponents.FavoriteStar
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.data.api.dto.ContactDto
import ir.dalnofen.telo.receiver.data.api.dto.SaveContactRequest

/**
 * The parameter takes any state that accepts a Boolean. The add button uses this to open the form
 * with shown set to true.
 */
fun setShown(state: MutableState<in Boolean>, shown: Boolean) {
    state.value = shown
}

/**
 * onSearch and onSearchTextChange both get each search text; onOpenConversation, onToggleFavorite
 * and onDelete a ContactDto; onSave (id or null, SaveContactRequest, onDone).
 */
@Composable
internal fun ContactsScreen(
    state: ContactsUiState,
    onSearch: (String) -> Unit,
    onRefresh: () -> Unit,
    onSearchTextChange: (String) -> Unit,
    onOpenConversation: (Any?) -> Unit,
    onToggleFavorite: (Any?) -> Unit,
    onSave: (Any?, Any?, Any?) -> Unit,
    onDelete: (Any?) -> Unit,
    composer: Composer,
    changed: Int,
) {
    // formShown opens an empty form, editing holds the contact being edited, and deleting holds
    // the contact awaiting confirmation. All three survive recomposition but reset when the screen
    // leaves composition.
    val formShown = remember { mutableStateOf(false) }
    val editing = remember { mutableStateOf<ContactDto?>(null) }
    val deleting = remember { mutableStateOf<ContactDto?>(null) }
    Column(Modifier.fillMaxSize()) {
        // Each keystroke goes to onSearch and then to onSearchTextChange. The field shows
        // state.search, so its text changes only once the caller updates state.
        OutlinedTextField(
            value = state.search,
            onValueChange = {
                onSearch(it)
                onSearchTextChange(it)
            },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            label = { Text(stringResource(R.string.contacts_search)) },
            singleLine = true,
        )
        // A null error adds nothing, so the list moves up directly under the search field.
        state.error?.let { Text(it, Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.error) }
        Box(Modifier.fillMaxSize()) {
            // The spinner follows state.loading rather than local state. After onRefresh is
            // called, it stops only when the caller clears loading.
            PullToRefreshBox(isRefreshing = state.loading, onRefresh = onRefresh) {
                // The list gets a lambda that puts a contact into editing, which opens the form in
                // edit mode. It also gets the editing and deleting states themselves, so it can
                // set either one.
                ContactsPullToRefreshContent(state, onOpenConversation, { editing.value = it }, onDelete, editing, deleting)
            }
            // The button sets only formShown and leaves editing null, so the form opens empty to
            // add a contact.
            ExtendedFloatingActionButton(
                text = { Text(stringResource(R.string.contacts_add)) },
                icon = { Icon(Icons.Rounded.PersonAdd, null) },
                onClick = { setShown(formShown, true) },
                modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
            )
        }
    }
    // The form shows when either state is set, and editing decides which contact it holds. The
    // save action is built from onSave, that contact and both states, and the dismiss callback
    // from both states.
    if (formShown.value || editing.value != null) {
        val contact = editing.value
        ContactForm(contact, state, onToggleFavorite, ContactSaveAction(onSave, contact, formShown as MutableState<Any?>, editing as MutableState<Any?>), ContactSaveCallback(formShown, editing, 1))
    }
    // The dialog stays up while deleting holds a contact, and dismissing or cancelling clears it
    // without deleting. Confirming clears deleting first, then passes the contact captured by this
    // block to onDelete.
    deleting.value?.let { contact ->
        AlertDialog(
            onDismissRequest = { deleting.value = null },
            text = { Text(stringResource(R.string.contacts_delete_confirm, contact.name)) },
            confirmButton = {
                Button(onClick = {
                    deleting.value = null
                    onDelete(contact)
                }) { Text(stringResource(R.string.contacts_delete)) }
            },
            dismissButton = { OutlinedButton(onClick = { deleting.value = null }) { ContactsSingletons.buttonContent(this, currentComposer, 0) } },
        )
    }
}

/** Adds a contact when contact is null, else edits it; its star shows the list's current copy. */
@Composable
private fun ContactForm(
    contact: ContactDto?,
    state: ContactsUiState,
    onToggleFavorite: (Any?) -> Unit,
    onSave: (SaveContactRequest) -> Unit,
    onDismiss: () -> Unit,
) {
    // Each field state is keyed on contact, so switching from editing one contact to another
    // resets the fields. Null fields start as empty strings.
    val name = remember(contact) { mutableStateOf(contact?.name.orEmpty()) }
    val phone = remember(contact) { mutableStateOf(contact?.phoneNumber.orEmpty()) }
    val label = remember(contact) { mutableStateOf(contact?.label.orEmpty()) }
    val notes = remember(contact) { mutableStateOf(contact?.notes.orEmpty()) }
    // The contact is looked up by id in the latest list, so a star toggled while the form is open
    // shows at once. When no entry matches, it falls back to contact, which is null when adding,
    // and then no star is drawn.
    val current = state.contacts.firstOrNull { it.id == contact?.id } ?: contact
    // Save sends name and phone as typed, and blank label or notes as null. The favourite flag is
    // taken from current, or false when adding. The button is disabled while state.saving, so a
    // second press cannot start another save.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The title is chosen by whether contact is null: add for a new contact, edit for
                // an existing one.
                Text(stringResource(if (contact == null) R.string.contacts_add else R.string.contacts_edit), Modifier.weight(1f))
                // The star toggles the list's copy of the contact, and that copy's flag is what
                // Save sends.
                current?.let { IconButton(onClick = { onToggleFavorite(it) }) { FavoriteStar(it) } }
            }
        },
        text = {
            Column {
                // A refused save shows here too, above the form that stays open.
                state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                // Each field state is paired with its label resource, in the order the fields are
                // drawn.
                for ((field, id) in listOf(name to R.string.contacts_name, phone to R.string.contacts_phone, label to R.string.contacts_label, notes to R.string.contacts_notes)) {
                    // The comparison is by identity, so only the notes field may span several
                    // lines.
                    OutlinedTextField(field.value, { field.value = it }, label = { Text(stringResource(id)) }, singleLine = field !== notes)
                }
            }
        },
        confirmButton = {
            Button(
                onClick = { onSave(SaveContactRequest(name.value, phone.value, label.value.ifBlank { null }, notes.value.ifBlank { null }, current?.isFavorite ?: false)) },
                enabled = !state.saving,
            ) { Text(stringResource(R.string.contacts_save)) }
        },
        dismissButton = { OutlinedButton(onClick = onDismiss) { ContactsSingletons.buttonContent(this, currentComposer, 0) } },
    )
}
