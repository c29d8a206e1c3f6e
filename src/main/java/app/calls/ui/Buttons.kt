/*
 * Buttons shared by several screens, in the compiled form (composer, changed, default mask).
 */
package app.calls.ui

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object Buttons {
    /** A button that is disabled while [loading]; [text] says what it does, or that it is busy. */
    @JvmStatic
    fun LoadingButton(text: String, onClick: () -> Any?, modifier: Modifier?, icon: Any?, enabled: Boolean, loading: Boolean, composer: Composer, changed: Int, defaults: Int) {
        val isEnabled = enabled || (defaults and 16) != 0
        Button(onClick = { onClick() }, modifier = modifier ?: Modifier, enabled = isEnabled && !loading) { Text(text) }
    }
}
