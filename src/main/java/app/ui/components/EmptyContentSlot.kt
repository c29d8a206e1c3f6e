/*
 * Emits nothing. Its only call, composer.L(), runs when changedArg and 0x11 equals 16 and
 * composer.x() is true.
 */
package app.ui.components

import androidx.compose.runtime.Composer

object EmptyContentSlot : (Any?, Any?, Any?) -> Unit {
    override fun invoke(
        scope: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ) {
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        if ((changed and 0x11) == 16 && composer.x()) {
            composer.L()
        }
    }
}
