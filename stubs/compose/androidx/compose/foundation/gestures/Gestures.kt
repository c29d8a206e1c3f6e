/* Stand-in for Compose foundation gestures: scrollable records its settings on the modifier; scrolling has no effect. */
package androidx.compose.foundation.gestures

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier

enum class Orientation { Vertical, Horizontal }

interface ScrollableState

interface FlingBehavior

fun Modifier.scrollable(
    state: ScrollableState,
    orientation: Orientation,
    overscrollEffect: OverscrollEffect?,
    enabled: Boolean = true,
    reverseDirection: Boolean = false,
    flingBehavior: FlingBehavior? = null,
    interactionSource: MutableInteractionSource? = null,
): Modifier = then(Scrollable(state, orientation, overscrollEffect, enabled, reverseDirection, flingBehavior, interactionSource))

/** The settings a scrollable modifier was given. */
data class Scrollable(
    val state: ScrollableState,
    val orientation: Orientation,
    val overscrollEffect: OverscrollEffect?,
    val enabled: Boolean,
    val reverseDirection: Boolean,
    val flingBehavior: FlingBehavior?,
    val interactionSource: MutableInteractionSource?,
) : Modifier
