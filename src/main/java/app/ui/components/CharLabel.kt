/*
 * Draws one character as text inside a container whose policy comes from C.o.e, using Alignment.Center and
 * false. It follows the same composer sequence as StatusIconContent: open with U(), run the ComposeUiNode
 * setters, then close with p(true). The text is coloured with field q of the ColorScheme read through N.a.
 */
package app.ui.components

import Q.A2_2
import Q.N
import Q.u2_2
import Q.z2_2
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle

class CharLabel(
    val character: Char,
) : (Any?, Any?) -> Unit {
    override fun invoke(
        composerArg: Any?,
        changedArg: Any?,
    ) {
        val composer = composerArg as Composer
        // For example, changedArg 2 passes the bit test and defers to composer.x(), while 3 always
        // draws the character.
        if (((changedArg as Number).toInt() and 3) == 2 && composer.x()) {
            composer.L()
        } else {
            val center = Alignment.Center
            val modifier = Modifier
            val measurePolicy = C.o.e(center, false)
            val compositeKeyHash = composer.P
            val localMap = composer.m()
            val materialized = g0.a_2.d(composer, modifier)
            val constructor = ComposeUiNode.Constructor
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            U.d_2.P(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
            U.d_2.P(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.O || composer.G() != compositeKeyHash) {
                com.sun.jna.a_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            U.d_2.P(ComposeUiNode.SetModifier, composer, materialized)
            // The character becomes a one-letter string, so '#' is drawn as "#".
            val text = character.toString()
            // The style comes from field f of the z2_2 read through A2_2.a.
            val style: TextStyle = (composer.k(A2_2.a) as z2_2).f
            u2_2.b(
                text,
                null,
                (composer.k(N.a) as ColorScheme).q,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                style,
                composer,
                0,
                0,
                65530,
            )
            // Closes what composer.U() opened; every path that calls U() reaches this call exactly
            // once.
            composer.p(true)
        }
    }
}
