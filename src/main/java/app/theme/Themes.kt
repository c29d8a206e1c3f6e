/*
 * The app's themes: callTheme runs the in-call screen's content in the light or the dark colours.
 */
package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme

object Themes {
    fun callTheme(light: Boolean, content: c0.a_2, composer: U.p_2, changed: Int) =
        MaterialTheme(if (light) lightColorScheme() else darkColorScheme()) { content.invoke(composer, 0) }
}
