/*
 * Opens the conversation with a contact from the contacts tab: the existing thread with that number
 * when there is one, else a new message to it; then it switches to the messages tab.
 */
package navigation

import androidx.compose.runtime.MutableState
import app.home.Tab
import app.messages.MessagesViewModel
import ir.dalnofen.telo.receiver.data.api.dto.ContactDto
import phone.PhoneNumbers

class TabCallback(val messagesViewModel: MessagesViewModel, val kind: Int, val selectedTab: MutableState<Any?>) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val number = (value as ContactDto).phoneNumber
        val thread = messagesViewModel.uiState.value.allConversations
            .firstOrNull { PhoneNumbers.normalize(it.address) == PhoneNumbers.normalize(number) }
        if (thread != null) messagesViewModel.markAsRead(thread.lineId, thread.address)
        else messagesViewModel.updateRecipient(number)
        selectedTab.value = Tab.MESSAGES
    }
}
