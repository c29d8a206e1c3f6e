/*
 * Runs a fixed change on a MutableState, chosen by kind. The changes are clearing text, dropping
 * the last character, toggling or setting a Boolean, setting null, or passing the state to
 * setShown with false or true.
 */
package app.home

import androidx.compose.runtime.MutableState
import contactsui.setShown

class StateAction(val state: MutableState<Any?>, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                state.value = ""
            }
            1 -> {
                // Removes the last character
                val value = state.value as String
                // On an empty string the length is -1, which is clamped to 0 before take is called.
                val length = value.length - 1
                state.value = value.take(if (length < 0) 0 else length)
            }
            2 -> {
                state.value = !(state.value as Boolean)
            }
            3 -> {
                state.value = true
            }
            4 -> {
                setShown(state, false)
            }
            5 -> {
                state.value = null
            }
            6 -> {
                setShown(state, true)
            }
            7 -> {
                state.value = null
            }
            8 -> {
                state.value = true
            }
            9 -> {
                state.value = false
            }
            10 -> {
                state.value = false
            }
            else -> {
                // Kind 2 and any kind above 10 both toggle, and both fail if the state does not
                // hold a Boolean.
                state.value = !(state.value as Boolean)
            }
        }
    }
}
