/*
 * Closes the contact form (kind 1): hides it and forgets the contact it was editing. It is the
 * form's onDone, run once the server took the save, and its dismiss action.
 */
package app.contacts

import androidx.compose.runtime.MutableState
import contactsui.setShown

class ContactSaveCallback(
    val formState: MutableState<in Boolean>,
    val contactState: MutableState<in Nothing?>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        setShown(formState, false)
        contactState.value = null
    }
}
