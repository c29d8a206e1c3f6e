/*
 * Stand-in for the Jetpack Compose runtime under the short names the compiled-form files use: p_2 is
 * the composer, Z_2/Q0_2 mutable state, l_2.a the "empty slot" sentinel, d_2 the runtime statics,
 * P0_2 the vector path builder. There is no compiler plugin: a pass runs the content once, keeps
 * remembered values in a tree of groups (int keys from compiled code, call sites from source code)
 * and records what it shows as a tree of UiNode.
 */
package U

import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.UiNode
import androidx.compose.runtime.forget

/** The composer. The real-name `androidx.compose.runtime.Composer` is this class. */
class p_2 internal constructor(@JvmField val composition: Composition) : java.util.function.ObjIntConsumer<Any> {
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

    /** rememberedValue: the next slot of the group, or [l_2.a] where there is none yet. */
    fun G(): Any? {
        val group = cur
        if (group.cursor < group.slots.size) {
            group.lastRead = group.cursor
            return group.slots[group.cursor++]
        }
        group.lastRead = -1
        return l_2.a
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
        @JvmStatic
        internal var current: p_2? = null
    }
}

/** Composer.Companion: [a] is Composer.Empty. */
object l_2 {
    @JvmField
    val a = T_2()
}

/** The type of Composer.Empty. */
class T_2 internal constructor()

/** CompositionLocalMap. */
class j0_2 internal constructor(@JvmField val values: Map<CompositionLocal<*>, Any?>)

/** RecomposeScope: [d] holds the restart block that compiled code hands it. */
class n0_2 {
    @JvmField
    var d: ((p_2, Int) -> Unit)? = null
}

/** State. */
interface Q0_2 : State<Any?>

/** The mutable state behind mutableStateOf; a write asks every composition to show again. */
open class Z_2(initial: Any?) : MutableState<Any?>, Q0_2 {
    override var value: Any? = initial
        set(v) {
            if (field != v) {
                field = v
                Composition.invalidateAll()
            }
        }
}

/** MutableLongState. */
class e0_2(initial: Long) : Z_2(initial) {
    fun g(value: Long) { this.value = value }
}

/** ProvidableCompositionLocal. */
typealias R0_2 = androidx.compose.runtime.ProvidableCompositionLocal<Any?>

/** Runtime statics. */
object d_2 {
    /** Updater.set: applies [setter] to the node being built. */
    @JvmStatic
    fun P(setter: D0.h_2, composer: p_2, value: Any?) = setter.set(composer.node, value)

    /** updateChangedFlags. */
    @JvmStatic
    fun T(flags: Int): Int = flags

    /** CompositionLocalProvider(value) { content }. */
    @JvmStatic
    fun a(value: ProvidedValue<*>, content: c0.a_2, composer: p_2, changed: Int) =
        composer.provide(listOf(value)) { content.invoke(composer, 0) }
}

/** The key adapter of items(list, key): index to the key of the item at that index. */
class N(private val key: (Any?) -> Any, private val kind: Int, private val list: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(list[index])
}

/** Vector PathBuilder; [d] is the list of path commands. */
class P0_2(kind: Int) {
    @JvmField
    val d = ArrayList<FloatArray>()

    private fun add(command: Char, vararg args: Float) { d.add(floatArrayOf(command.code.toFloat(), *args)) }

    fun j(x: Float, y: Float) = add('M', x, y)
    fun h(x: Float, y: Float) = add('L', x, y)
    fun i(dx: Float, dy: Float) = add('l', dx, dy)
    fun f(x: Float) = add('H', x)
    fun g(dx: Float) = add('h', dx)
    fun n(y: Float) = add('V', y)
    fun o(dy: Float) = add('v', dy)
    fun d(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) = add('C', x1, y1, x2, y2, x3, y3)
    fun e(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) = add('c', x1, y1, x2, y2, x3, y3)
    fun k(x1: Float, y1: Float, x2: Float, y2: Float) = add('S', x1, y1, x2, y2)
    fun l(x1: Float, y1: Float, x2: Float, y2: Float) = add('s', x1, y1, x2, y2)
    fun c() = add('Z')
}
