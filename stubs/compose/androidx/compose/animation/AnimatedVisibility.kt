/* Stand-in for Compose's AnimatedVisibility: shows its content while visible, with no animation. */
package androidx.compose.animation

import androidx.compose.runtime.callSite
import androidx.compose.runtime.currentComposer

fun AnimatedVisibility(visible: Boolean, content: () -> Unit) {
    if (visible) currentComposer.group(callSite(), content)
}
