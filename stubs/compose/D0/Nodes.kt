/*
 * Stand-in for ComposeUiNode.Companion (i_2): the node factory (b) and the setters that compiled
 * code applies through U.d_2.P: c the modifier, d the locals, e the measure policy, f the key hash.
 */
package D0

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.UiNode

class n_2 internal constructor()

class h_2 internal constructor(internal val set: (UiNode, Any?) -> Unit)

object i_2 {
    @JvmField
    val b = n_2()

    @JvmField
    val c = h_2 { node, modifier -> node.use(modifier as Modifier) }

    @JvmField
    val d = h_2 { _, _ -> }

    @JvmField
    val e = h_2 { node, policy -> node.kind = (policy as B0.F_2).kind }

    @JvmField
    val f = h_2 { _, _ -> }
}
