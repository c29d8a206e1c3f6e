/*
 * Stand-in for Compose foundation modifiers and overscroll: clickable records the click for the
 * node it is applied to; background, scrolling and clipping have no effect here.
 */
package androidx.compose.foundation

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ClickModifier

@RequiresOptIn
annotation class ExperimentalFoundationApi

fun Modifier.clickable(onClick: () -> Unit): Modifier = then(ClickModifier(onClick))

fun Modifier.background(color: Color, shape: Shape): Modifier = this

class ScrollState : ScrollableState

fun rememberScrollState(): ScrollState = remember { ScrollState() }

fun Modifier.verticalScroll(state: ScrollState): Modifier = this

fun Modifier.clipScrollableContainer(orientation: Orientation): Modifier = this

interface OverscrollEffect {
    val effectModifier: Modifier
}

class OverscrollConfiguration

val LocalOverscrollConfiguration: ProvidableCompositionLocal<OverscrollConfiguration?> = staticCompositionLocalOf { OverscrollConfiguration() }
