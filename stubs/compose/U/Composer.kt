/*
 * Stand-in for the Jetpack Compose runtime under the short names the compiled-form files use: e0_2
 * a mutable long state, d_2 the runtime statics, P0_2 the vector path builder.
 */
package U

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.SnapshotMutableStateImpl

/** The type of Composer.Empty. */
class T_2 internal constructor()

/** CompositionLocalMap. */
class j0_2 internal constructor(@JvmField val values: Map<CompositionLocal<*>, Any?>)

/** RecomposeScope: [d] holds the restart block that compiled code hands it. */
class n0_2 {
    @JvmField
    var d: ((Composer, Int) -> Unit)? = null
}

/** MutableLongState. */
class e0_2(initial: Long) : SnapshotMutableStateImpl(initial) {
    fun g(value: Long) { this.value = value }
}

/** Runtime statics. */
object d_2 {
    /** Updater.set: applies [setter] to the node being built. */
    @JvmStatic
    fun P(setter: D0.h_2, composer: Composer, value: Any?) = setter.set(composer.node, value)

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
