/* Stand-in for Compose foundation shapes. */
package androidx.compose.foundation.shape

import androidx.compose.ui.unit.Dp

/**
 * Passes on only the size as text (8.dp gives "8.0dp"), unlike Compose, which returns a
 * RoundedCornerShape.
 */
fun RoundedCornerShape(size: Dp): H.d_2 = H.d_2("${size.value}dp")

fun RoundedCornerShape(percent: Int): H.d_2 = H.d_2("$percent%")

val CircleShape: H.d_2 get() = H.e_2.a
