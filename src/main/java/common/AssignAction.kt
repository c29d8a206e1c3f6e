/*
 * A click action that stores value in state: kind 2 selects a home tab.
 */
package common

import androidx.compose.runtime.MutableState

class AssignAction(val value: Any?, val kind: Int, val state: MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        state.value = value
    }
}
