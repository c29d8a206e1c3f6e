/*
 * Writes a value received through a one-argument callback into a MutableState, with kind choosing
 * how. Most kinds store a String and kind 2 stores an Int. Kind 3 appends a Char, and any other
 * kind clears the text when given true.
 */
package app.home

import androidx.compose.runtime.MutableState

class StateSetter(val state: MutableState<Any?>, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val it = p1 as String
                state.value = it
            }
            1 -> {
                val it = p1 as String
                state.value = it
            }
            2 -> {
                val index = p1 as Int
                state.value = index
            }
            3 -> {
                // Appends the typed character while the text is shorter than 20 characters
                val digit = p1 as Char
                val digits = state.value as String
                // Example: at 19 characters a digit makes 20, after which further characters are
                // dropped.
                if (digits.length < 20) {
                    state.value = (state.value as String) + digit
                }
            }
            4 -> {
                val it = p1 as String
                state.value = it
            }
            5 -> {
                val it = p1 as String
                state.value = it
            }
            6 -> {
                val it = p1 as String
                state.value = it
            }
            7 -> {
                val it = p1 as String
                state.value = it
            }
            else -> {
                // A false value leaves the state unchanged. Each kind casts p1 to its own type, so
                // an argument of the wrong type fails at the cast.
                val value = p1 as Boolean
                if (value) {
                    state.value = ""
                }
            }
        }
    }
}
