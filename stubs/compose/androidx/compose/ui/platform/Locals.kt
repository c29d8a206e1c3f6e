/* Stand-in for Compose's platform composition locals; setContent provides both. */
package androidx.compose.ui.platform

import android.content.Context
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.LayoutDirection

val LocalContext: ProvidableCompositionLocal<Context> = staticCompositionLocalOf { error("LocalContext not provided") }

val LocalLayoutDirection: ProvidableCompositionLocal<LayoutDirection> get() = E0.t0_2.l
