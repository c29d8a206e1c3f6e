/*
 * The restart block that KeypadLayout.Keypad hands its recompose scope: it calls Keypad again
 * with the same changed flags (bit 0 set), onKey and modifier.
 */
package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

@Suppress("UNCHECKED_CAST")
class ComposableRestart(val changed: Int, val kind: Int, val onKey: Any?, val modifier: Any?) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        KeypadLayout.Keypad(updateChangedFlags(changed or 1), onKey as (Char) -> Unit, composer, modifier as Modifier?)
    }
}
