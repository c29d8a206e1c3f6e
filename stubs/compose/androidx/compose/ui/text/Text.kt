/* Stand-in for Compose's TextStyle (M0.K_2). */
package androidx.compose.ui.text

typealias TextStyle = M0.K_2
