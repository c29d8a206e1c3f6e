/*
 * Defines the keypad rows and a Keypad function that renders the CallsScreenLambda grid (kind 1)
 * with onKey inside a fixed left-to-right direction. Afterwards, composer.r() is given a
 * ComposableRestart built from the same changed, onKey and modifier.
 */
package app.ui.components

import E0.t0_2
import U.n0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import app.call2.CallsScreenLambda

object KeypadLayout {
    val keyRows: List<List<Char>> =
        listOf(
            listOf('1', '2', '3'),
            listOf('4', '5', '6'),
            listOf('7', '8', '9'),
            listOf('*', '0', '#'),
        )

    fun Keypad(
        changed: Int,
        onKey: (Char) -> Unit,
        composer: Composer,
        modifier: Modifier?,
    ) {
        var currentModifier = modifier
        composer.S(-2003474008)
        // For example, with changed 0 and composer.h(onKey) true, dirty is 4. Then (4 or 0x30) and
        // 0x13 is 16, not 18, so the grid is drawn. If composer.h(onKey) is false, dirty is 2, the
        // result is 18, and composer.x() decides.
        val dirty = if ((changed and 6) == 0) (if (composer.h(onKey)) 4 else 2) or changed else changed
        if (((dirty or 0x30) and 0x13) == 18 && composer.x()) {
            composer.L()
        } else {
            currentModifier = Modifier
            // The keypad is always laid out left to right
            CompositionLocalProvider(
                t0_2.l.a(LayoutDirection.Ltr),
                c0.f_2.b(-207671704, CallsScreenLambda(currentModifier, 1, onKey), composer),
                composer,
                56,
            )
        }
        val scope: n0_2? = composer.r()
        if (scope != null) {
            scope.d = ComposableRestart(changed, 0, onKey, currentModifier)
        }
    }
}
