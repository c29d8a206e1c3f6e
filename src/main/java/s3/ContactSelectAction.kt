/* The contact menu's first item: closes the menu and hands its contact to onContact. */
package s3

import androidx.compose.runtime.MutableState
import ir.dalnofen.telo.receiver.data.api.dto.ContactDto

class ContactSelectAction(
    val onContact: (ContactDto) -> Any?,
    val contact: ContactDto,
    val menuState: MutableState<Any?>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        menuState.value = false
        onContact(contact)
    }
}
