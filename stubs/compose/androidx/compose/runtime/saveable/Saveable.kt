/* Stand-in for rememberSaveable: kept like remember, for as long as the composition lives. */
package androidx.compose.runtime.saveable

import androidx.compose.runtime.callSite
import androidx.compose.runtime.currentComposer

fun <T : Any> rememberSaveable(vararg inputs: Any?, init: () -> T): T = currentComposer.remember(callSite(), inputs.toList(), init)
