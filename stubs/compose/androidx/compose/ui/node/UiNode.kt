/*
 * Part of the Compose stand-in: one recorded element of what a composition shows (text, content
 * description, icon name, and the click or change action of a control), which a run can read and press.
 */
package androidx.compose.ui.node

import androidx.compose.ui.Modifier

class UiNode(kind: String) {
    var kind = kind
        internal set
    var text: String? = null
    var description: String? = null
    var icon: String? = null
    var onClick: (() -> Unit)? = null
    var onValueChange: ((String) -> Unit)? = null
    var enabled = true
    var checked: Boolean? = null
    var selected: Boolean? = null
    var parent: UiNode? = null
        private set
    val children = ArrayList<UiNode>()

    internal fun add(child: UiNode) {
        child.parent = this
        children.add(child)
    }

    internal fun use(modifier: Modifier) {
        for (element in modifier.elements()) {
            if (element is ClickModifier && onClick == null) onClick = element.onClick
        }
    }

    /** This node and all below it, depth first. */
    fun all(): List<UiNode> = listOf(this) + children.flatMap { it.all() }

    /** The control this node belongs to: itself or the nearest enclosing node that [has] an action. */
    private fun control(has: (UiNode) -> Boolean): UiNode {
        val control = generateSequence(this) { it.parent }.firstOrNull(has) ?: throw IllegalStateException("no control at $this")
        check(control.enabled) { "$control is disabled" }
        return control
    }

    /** Presses the control this node belongs to. */
    fun click() = control { it.onClick != null }.onClick!!()

    /** Types [value] into the text field this node belongs to, as its change action receives it. */
    fun type(value: String) = control { it.onValueChange != null }.onValueChange!!(value)

    override fun toString(): String = buildString {
        append(kind)
        text?.let { append(" \"").append(it).append('"') }
        description?.let { append(" [").append(it).append(']') }
        icon?.let { append(" <").append(it).append('>') }
        if (onClick != null) append(" clickable")
        if (!enabled) append(" disabled")
        checked?.let { append(" checked=").append(it) }
        selected?.let { append(" selected=").append(it) }
    }
}

/** What Modifier.clickable adds. */
class ClickModifier(val onClick: () -> Unit) : Modifier
