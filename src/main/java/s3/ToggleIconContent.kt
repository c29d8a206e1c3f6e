/*
 * The login card's password visibility toggle (variant 3), drawn with (composer, changed): an icon
 * button showing whether the password shows, which flips the Boolean held in state.
 */
package s3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.MutableState

class ToggleIconContent(val state: MutableState<Any?>, val variant: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val visible = state.value as Boolean
        IconButton(onClick = { state.value = !visible }) {
            Icon(if (visible) Icons.Rounded.VisibilityOff else Icons.Rounded.Visibility, null)
        }
        return Unit
    }
}
