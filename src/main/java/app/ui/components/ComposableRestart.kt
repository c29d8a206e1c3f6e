/*
 * The restart block that KeypadLayout.Keypad hands its recompose scope: it calls Keypad again
 * with the same changed flags (bit 0 set), onKey and modifier.
 */
package app.ui.components

@Suppress("UNCHECKED_CAST")
class ComposableRestart(val changed: Int, val kind: Int, val onKey: Any?, val modifier: Any?) : (U.p_2, Int) -> Unit {
    override fun invoke(composer: U.p_2, flags: Int) {
        KeypadLayout.Keypad(U.d_2.T(changed or 1), onKey as (Char) -> Unit, composer, modifier as g0.q_2?)
    }
}
