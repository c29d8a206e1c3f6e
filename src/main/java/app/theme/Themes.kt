/*
 * The app's themes: callTheme runs the in-call screen's content in the light or the dark colours.
 */
package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composer

object Themes {
    fun callTheme(light: Boolean, content: c0.a_2, composer: Composer, changed: Int) =
        MaterialTheme(if (light) lightColorScheme() else darkColorScheme()) { content.invoke(composer, 0) }
}
