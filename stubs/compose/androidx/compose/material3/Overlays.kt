/*
 * Part of the Material 3 stand-in: the dropdown menu, the alert dialog and the swipe-to-dismiss box.
 * A menu shows its items only while expanded; a dialog records its parts in the order title, text,
 * confirm, dismiss. Nothing is swiped by hand here: typing a direction's name (StartToEnd or
 * EndToStart) into the box asks its state to move there.
 */
package androidx.compose.material3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.callSite
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

fun DropdownMenu(expanded: Boolean, onDismissRequest: () -> Unit, modifier: Modifier = Modifier, content: ColumnScope.() -> Unit) {
    if (expanded) currentComposer.emit("DropdownMenu", modifier, callSite(), { C.v_2.a_3.content() })
}

fun AlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: () -> Unit,
    modifier: Modifier = Modifier,
    dismissButton: (() -> Unit)? = null,
    title: (() -> Unit)? = null,
    text: (() -> Unit)? = null,
) {
    currentComposer.emit("AlertDialog", modifier, callSite(), {
        title?.invoke()
        text?.invoke()
        confirmButton()
        dismissButton?.invoke()
    })
}

enum class SwipeToDismissBoxValue { StartToEnd, EndToStart, Settled }

class SwipeToDismissBoxState internal constructor(internal val confirmValueChange: (SwipeToDismissBoxValue) -> Boolean)

fun rememberSwipeToDismissBoxState(confirmValueChange: (SwipeToDismissBoxValue) -> Boolean = { true }) =
    SwipeToDismissBoxState(confirmValueChange)

fun SwipeToDismissBox(state: SwipeToDismissBoxState, backgroundContent: RowScope.() -> Unit, modifier: Modifier = Modifier, content: RowScope.() -> Unit) {
    currentComposer.emit("SwipeToDismissBox", modifier, callSite(), { C.V_2.a_3.content() }) {
        onValueChange = { state.confirmValueChange(SwipeToDismissBoxValue.valueOf(it)) }
    }
}
