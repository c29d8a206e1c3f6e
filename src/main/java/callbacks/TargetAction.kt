/*
 * Actions of the home tabs on their target: kind 2 starts a new message with an empty recipient.
 */
package callbacks

import app.messages.MessagesViewModel

class TargetAction(val kind: Int, val target: Any?) : () -> Unit {
    override fun invoke() {
        (target as MessagesViewModel).updateRecipient("")
    }
}
