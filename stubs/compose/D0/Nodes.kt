/*
 * Stand-in for the types of ComposeUiNode's node factory (n_2) and of the setters (h_2) that compiled
 * code applies through U.d_2.P.
 */
package D0

import androidx.compose.ui.node.UiNode

class n_2 internal constructor()

class h_2 internal constructor(internal val set: (UiNode, Any?) -> Unit)
