/*
 * Stand-in for the Jetpack Compose runtime's composer, with the members the compiled-form files call. There
 * is no compiler plugin: a pass runs the content once, keeps remembered values in a tree of groups (int
 * keys from compiled code, call sites from source code) and records what it shows as a tree of UiNode.
 */
package androidx.compose.runtime

import U.d_2
import U.j0_2
import U.T_2
import U.n0_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.UiNode

/** The composer. */
class Composer internal constructor(@JvmField val composition: Composition) : java.util.function.ObjIntConsumer<Any> {
    private class Group {
        val children = HashMap<Any, Group>()
        val slots = ArrayList<Any?>()
        val keyed = HashMap<Any, Any?>()
        var fresh = true
        var cursor = 0
        var lastRead = -1
        val seen = HashMap<Any, Int>()
        val visited = HashSet<Any>()

        fun reset() { cursor = 0; lastRead = -1; seen.clear(); visited.clear() }

        fun occurrence(key: Any): Any {
            val n = seen.merge(key, 1, Int::plus)!!
            return if (n == 1) key else key to n
        }

        fun dispose() {
            slots.forEach(::forget)
            keyed.values.forEach { forget((it as Pair<*, *>).second) }
            children.values.forEach { it.dispose() }
        }
    }

    private val rootGroup = Group()
    private val groups = ArrayList<Group>()
    private val cur get() = groups.last()
    private val nodes = ArrayList<UiNode>()
    internal var locals: Map<CompositionLocal<*>, Any?> = emptyMap()

    /** Runs one pass of [content] and returns the root of what it showed. */
    internal fun compose(provided: Map<CompositionLocal<*>, Any?>, content: () -> Unit): UiNode {
        val root = UiNode("Root")
        val previous = current
        current = this
        groups.clear(); groups.add(rootGroup); rootGroup.reset()
        nodes.clear(); nodes.add(root)
        locals = provided
        try {
            content()
            endGroupOf(rootGroup)
        } finally {
            current = previous
        }
        return root
    }

    // Groups

    internal fun startGroup(key: Any) {
        val parent = cur
        val id = parent.occurrence(key)
        parent.visited.add(id)
        val group = parent.children.getOrPut(id) { Group() }
        group.reset()
        groups.add(group)
    }

    private fun endGroupOf(group: Group) {
        group.children.keys.retainAll { k -> (k in group.visited).also { if (!it) group.children[k]!!.dispose() } }
        group.keyed.keys.retainAll { k -> (k in group.visited).also { if (!it) forget((group.keyed[k] as Pair<*, *>).second) } }
        group.fresh = false
    }

    internal fun endGroup() { endGroupOf(groups.removeAt(groups.size - 1)) }

    /** Source-form helper: runs [block] inside a group keyed by [key]. */
    internal fun <T> group(key: Any, block: () -> T): T {
        startGroup(key)
        try { return block() } finally { endGroup() }
    }

    /**
     * Source-form remember: a slot keyed by call site (and occurrence) in the current group. A
     * slot that a pass does not reach is forgotten when its group ends.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun <T> remember(site: Any, keys: List<Any?>, calculation: () -> T): T {
        val group = cur
        val id = group.occurrence(site)
        group.visited.add(id)
        val held = group.keyed[id] as Pair<List<Any?>, T>?
        if (held != null && held.first == keys) return held.second
        held?.let { forget(it.second) }
        val value = calculation()
        group.keyed[id] = keys to value
        return value
    }

    // Nodes

    internal val node: UiNode get() = nodes.last()

    /** Adds a node under the current one; with [content], runs it inside the node and a group. */
    internal fun emit(kind: String, modifier: Modifier?, site: Any, content: (() -> Unit)? = null, setup: UiNode.() -> Unit = {}): UiNode {
        val created = UiNode(kind)
        node.add(created)
        modifier?.let { created.use(it) }
        created.setup()
        if (content != null) {
            nodes.add(created)
            try { group(site, content) } finally { nodes.removeAt(nodes.size - 1) }
        }
        return created
    }

    internal fun provide(values: List<ProvidedValue<*>>, content: () -> Unit) {
        val saved = locals
        locals = saved + values.map { it.local to it.value }
        try { content() } finally { locals = saved }
    }

    @Suppress("UNCHECKED_CAST")
    internal fun <T> consume(local: CompositionLocal<T>): T =
        if (local in locals) locals[local] as T else local.defaultValue()

    // The compiled-form members

    /** skipping: never; every pass runs everything. */
    fun x(): Boolean = false

    /** skipToGroupEnd. */
    fun L() {}

    /** compoundKeyHash of the current group. */
    val P: Int get() = System.identityHashCode(cur)

    /** inserting: the current group is new in this pass. */
    val O: Boolean get() = cur.fresh

    /** currentCompositionLocalMap. */
    fun m(): j0_2 = j0_2(locals)

    /** startReusableNode: opens a layout node and its group. */
    fun U() {
        val created = UiNode("Layout")
        node.add(created)
        nodes.add(created)
        startGroup("node")
    }

    /** createNode. */
    fun l(factory: D0.n_2) {}

    /** useNode. */
    fun d0() {}

    /** end: true closes a node opened by [U], false a group. */
    fun p(isNode: Boolean) {
        endGroup()
        if (isNode) nodes.removeAt(nodes.size - 1)
    }

    /** startReplaceGroup. */
    fun Q(key: Int) = startGroup(key)

    /** startRestartGroup. */
    fun S(key: Int) = startGroup(key)

    /** endRestartGroup: the whole content is recomposed from its root, so the scope is only kept. */
    fun r(): n0_2? { endGroup(); return n0_2() }

    /** rememberedValue: the next slot of the group, or [Empty] where there is none yet. */
    fun G(): Any? {
        val group = cur
        if (group.cursor < group.slots.size) {
            group.lastRead = group.cursor
            return group.slots[group.cursor++]
        }
        group.lastRead = -1
        return Empty
    }

    /** updateRememberedValue: writes the slot just read, or adds one. */
    fun a0(value: Any?) {
        val group = cur
        if (group.lastRead >= 0) {
            group.slots[group.lastRead].takeIf { it !== value }?.let(::forget)
            group.slots[group.lastRead] = value
        } else {
            group.slots.add(group.cursor++, value)
        }
        group.lastRead = -1
    }

    /** nextSlot. */
    fun z(): Any? = G()

    /** updateValue. */
    fun b0(value: Any?) = a0(value)

    /** consume. */
    fun k(local: CompositionLocal<*>): Any? = consume(local)

    /** changed. */
    fun f(value: Any?): Boolean = (G() != value).also { if (it) a0(value) }

    /** changed(Int). */
    fun d(value: Int): Boolean = f(value)

    /** Stores a node's key hash and applies [setter] with it (what com.sun.jna.a_2.n does). */
    override fun accept(setter: Any, hash: Int) {
        a0(hash)
        d_2.P(setter as D0.h_2, this, hash)
    }

    /** changedInstance. */
    fun h(value: Any?): Boolean = (G() !== value).also { if (it) a0(value) }

    companion object {
        /** The value of a slot that holds nothing yet. */
        @JvmField
        val Empty = T_2()

        @JvmStatic
        internal var current: Composer? = null
    }
}
