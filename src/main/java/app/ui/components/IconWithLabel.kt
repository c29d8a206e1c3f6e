/*
 * Draws icon inside a container from C.o.e with Alignment.Center, using the same composer sequence as
 * CharLabel. It passes icon, text, a derived modifier and color to w0_2.a.
 */
package app.ui.components

import Q.w0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode

class IconWithLabel(
    val widthFraction: Float,
    val icon: ImageVector,
    val text: String,
    val color: Long,
) : (Any?, Any?) -> Unit {
    override fun invoke(
        composerArg: Any?,
        changedArg: Any?,
    ) {
        val composer = composerArg as Composer
        // The low two bits of changedArg must equal 2 before composer.x() can route the call to
        // composer.L().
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
            // The icon size scales with widthFraction. For example, a widthFraction of 0.5 passes
            // 0.21 to c_2.g, and 1.0 passes 0.42.
            val iconModifier = androidx.compose.foundation.layout.c_2.g(modifier, widthFraction * 0.42f)
            w0_2.a(icon, text, iconModifier, color, composer, 0, 0)
            composer.p(true)
        }
    }
}
