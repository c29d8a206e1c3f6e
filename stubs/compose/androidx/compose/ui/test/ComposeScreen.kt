/*
 * Part of the Compose stand-in: reads what a composition shows and acts on it, for tests and the
 * start command. Every read shows the content again first if a state changed since the last pass.
 */
package androidx.compose.ui.test

import android.app.Activity
import android.content.Context
import androidx.activity.compose.compositionOf
import androidx.compose.runtime.Composition
import androidx.compose.ui.node.UiNode

class ComposeScreen(val composition: Composition) {
    /** The root of what the screen shows now. */
    val root: UiNode get() = composition.show()

    fun nodes(): List<UiNode> = root.all()

    fun texts(): List<String> = nodes().mapNotNull { it.text }

    /** Nodes whose text, content description or icon name is [label]. */
    fun findAll(label: String): List<UiNode> = nodes().filter { label == it.text || label == it.description || label == it.icon }

    fun find(label: String): UiNode = findAll(label).firstOrNull() ?: throw AssertionError("nothing shows \"$label\" in\n${dump()}")

    fun exists(label: String): Boolean = findAll(label).isNotEmpty()

    /** Presses the control that shows [label]. */
    fun click(label: String) = find(label).click()

    /** The text fields, in order. */
    fun textFields(): List<UiNode> = nodes().filter { it.onValueChange != null }

    /** Types [value] into the text field labelled [label]. */
    fun type(label: String, value: String) = find(label).type(value)

    /** Shows the content again now. */
    fun recompose(): UiNode = composition.recompose()

    /** The tree of what the screen shows, one node a line. */
    fun dump(): String = buildString {
        fun line(node: UiNode, depth: Int) {
            append("  ".repeat(depth)).append(node).append('\n')
            node.children.forEach { line(it, depth + 1) }
        }
        line(root, 0)
    }

    companion object {
        /** The screen that setContent gave [activity]. */
        @JvmStatic
        fun of(activity: Activity) = ComposeScreen(compositionOf(activity) ?: error("$activity has no content"))

        /** Composes [content] on its own, with [context] as LocalContext. */
        @JvmStatic
        fun compose(context: Context, content: () -> Unit) = ComposeScreen(Composition(context, content))
    }
}
