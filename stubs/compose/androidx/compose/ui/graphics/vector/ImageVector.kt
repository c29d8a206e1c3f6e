/* Stand-in for Compose's ImageVector (s0.e_2). */
package androidx.compose.ui.graphics.vector

typealias ImageVector = s0.e_2
