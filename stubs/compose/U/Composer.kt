/*
 * Stand-in for the Jetpack Compose runtime under the short names the compiled-form files use: Z_2/Q0_2
 * mutable state, d_2 the runtime statics, P0_2 the vector path builder.
 */
package U

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** The type of Composer.Empty. */
class T_2 internal constructor()

/** CompositionLocalMap. */
class j0_2 internal constructor(@JvmField val values: Map<CompositionLocal<*>, Any?>)

/** RecomposeScope: [d] holds the restart block that compiled code hands it. */
class n0_2 {
    @JvmField
    var d: ((Composer, Int) -> Unit)? = null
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
