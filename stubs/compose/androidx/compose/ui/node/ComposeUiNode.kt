/*
 * Stand-in for ComposeUiNode's companion: the node factory and the setters that compiled code applies
 * through U.d_2.P to the node being built.
 */
package androidx.compose.ui.node

import D0.h_2
import D0.n_2
import androidx.compose.ui.Modifier

interface ComposeUiNode {
    companion object {
        val Constructor = n_2()

        val SetModifier = h_2 { node, modifier -> node.use(modifier as Modifier) }

        val SetResolvedCompositionLocals = h_2 { _, _ -> }

        val SetMeasurePolicy = h_2 { node, policy -> node.kind = (policy as B0.F_2).kind }

        val SetCompositeKeyHash = h_2 { _, _ -> }
    }
}
