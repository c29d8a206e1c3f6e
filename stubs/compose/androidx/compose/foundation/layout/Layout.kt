/*
 * Stand-in for Compose foundation layout: Box, Column and Row record a node and run their content;
 * arrangement, alignment, padding and size are accepted and have no effect (nothing is measured).
 */
package androidx.compose.foundation.layout

import androidx.compose.runtime.callSite
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

interface BoxScope {
    /**
     * The receiver comes back unchanged in this stub, whereas Compose's align adds an element that
     * places the child inside its Box.
     */
    fun Modifier.align(alignment: Alignment): Modifier = this
}

interface RowScope {
    fun Modifier.weight(weight: Float): Modifier = this
}

interface ColumnScope {
    fun Modifier.weight(weight: Float): Modifier = this
}

internal object BoxScopeInstance : BoxScope

object Arrangement {
    interface Horizontal

    interface Vertical

    fun spacedBy(space: Dp): C.b_2 = C.g_2(space.value)
}

class PaddingValues(val start: Dp = Dp(0f), val top: Dp = Dp(0f), val end: Dp = Dp(0f), val bottom: Dp = Dp(0f))

fun Box(modifier: Modifier = Modifier, contentAlignment: Alignment = Alignment.TopStart, content: BoxScope.() -> Unit = {}) {
    currentComposer.emit("Box", modifier, callSite(), { BoxScopeInstance.content() })
}

fun Column(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = C.j_2.c,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: ColumnScope.() -> Unit,
) {
    currentComposer.emit("Column", modifier, callSite(), { C.v_2.a_3.content() })
}

fun Row(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = C.j_2.c,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: RowScope.() -> Unit,
) {
    currentComposer.emit("Row", modifier, callSite(), { C.V_2.a_3.content() })
}

/**
 * Spacer records no node here, unlike Compose, where it is a layout that takes the space its
 * modifier gives it.
 */
fun Spacer(modifier: Modifier) {}

/**
 * Each padding and size modifier in this file returns the receiver unchanged, unlike Compose,
 * where each chains an element that changes measurement.
 */
fun Modifier.padding(all: Dp): Modifier = this

fun Modifier.padding(horizontal: Dp = Dp(0f), vertical: Dp = Dp(0f)): Modifier = this

fun Modifier.padding(start: Dp = Dp(0f), top: Dp = Dp(0f), end: Dp = Dp(0f), bottom: Dp = Dp(0f)): Modifier = this

fun Modifier.fillMaxSize(): Modifier = this

fun Modifier.fillMaxWidth(): Modifier = this

fun Modifier.height(height: Dp): Modifier = this

fun Modifier.heightIn(min: Dp): Modifier = this

fun Modifier.size(size: Dp): Modifier = this

fun Modifier.imePadding(): Modifier = this

fun Modifier.systemBarsPadding(): Modifier = this

/** A fill modifier (fillMaxWidth, fillMaxSize). */
class FillElement internal constructor(private val name: String) : Modifier {
    override fun toString() = name
}

/** Padding helpers under their compiled-form names. */
object b_2 {
    fun g(modifier: Modifier, all: Float): Modifier = modifier

    fun g(modifier: Modifier, all: Int): Modifier = modifier

    fun h(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier

    fun i(modifier: Modifier, horizontal: Float, vertical: Int, defaults: Int): Modifier = modifier

    fun f(modifier: Modifier, values: PaddingValues): Modifier = modifier

    fun k(modifier: Modifier, start: Int, top: Float, end: Float, bottom: Float, defaults: Int): Modifier = modifier
}

/** Size helpers under their compiled-form names: [a] fillMaxWidth, [b] fillMaxSize, [g] size. */
object c_2 {
    @JvmField
    val a = FillElement("fillMaxWidth")

    @JvmField
    val b = FillElement("fillMaxSize")

    @JvmStatic
    fun g(modifier: Modifier, size: Float): Modifier = modifier

    @JvmStatic
    fun g(modifier: Modifier, size: Int): Modifier = modifier
}
