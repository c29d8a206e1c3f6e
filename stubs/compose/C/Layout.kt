/* Stand-in for Compose foundation layout under its compiled-form names (package C). */
package C

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** An arrangement. */
interface b_2 : Arrangement.Horizontal, Arrangement.Vertical

/** Arrangement.spacedBy. */
class g_2(private val space: Float) : b_2 {
    constructor(space: Int) : this(space.toFloat())
}

/** Arrangement constants: [a] Start, [c] Top. */
object j_2 {
    val a: b_2 = g_2(0f)
    val c: b_2 = g_2(0f)
}

/** Box measure policy. */
object o {
    fun e(alignment: Alignment, propagateMinConstraints: Boolean): B0.F_2 = B0.F_2("Box")
}

typealias U_2 = B0.F_2

typealias u_2 = B0.F_2

/** Row measure policy. */
object S_2 {
    fun a(arrangement: b_2, alignment: Alignment.Vertical, composer: Composer, changed: Int): U_2 = B0.F_2("Row")
}

/** Column measure policy. */
object s_2 {
    fun a(arrangement: b_2, alignment: Alignment.Horizontal, composer: Composer, changed: Int): u_2 = B0.F_2("Column")
}

/** RowScopeInstance; [a] is Modifier.weight. */
class V_2 private constructor() : RowScope {
    companion object {
        @JvmField
        val a_3 = V_2()

        @JvmStatic
        fun a(scope: V_2, modifier: Modifier): Modifier = modifier
    }
}

/** ColumnScopeInstance. */
class v_2 private constructor() : ColumnScope {
    companion object {
        @JvmField
        val a_3 = v_2()
    }
}

/** String concatenation. */
object P_2 {
    fun h(first: String, second: String): String = first + second
}
