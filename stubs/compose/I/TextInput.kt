/*
 * Stand-in for Compose foundation text input under compiled-form names: KeyboardOptions (V_2), the
 * hardware-key state of a text field (m0_2) and a key command (l0_2).
 */
package I

import kotlin.jvm.internal.Ref

class V_2(val keyboardType: Int, val imeAction: Int, val defaults: Int)

class m0_2(
    @JvmField val k: (Any?) -> Unit,
    @JvmField val j: KeyMapping,
    @JvmField val d: Boolean,
    @JvmField var c: S0.z_2,
    @JvmField val g: Any?,
    @JvmField val a: Layout,
    @JvmField val f: Selection = Selection(),
    @JvmField val h: Undo? = null,
    @JvmField val i: DeadKey = DeadKey(),
) {
    fun interface KeyMapping {
        fun k(event: android.view.KeyEvent): Int
    }

    fun interface Layout {
        fun d(): Any?
    }

    class Selection {
        @JvmField var a: Any? = null
    }

    class Undo {
        @JvmField var f = false
    }

    class DeadKey {
        @JvmField var a: Int? = null
    }

    /** Applies edit commands: each commit replaces the selection with its text. */
    fun a(commands: List<S0.a_2>) {
        var value = c
        for (command in commands) {
            val start = (value.b shr 32).toInt()
            val end = value.b.toInt()
            val text = value.a.replaceRange(start, end, command.text)
            val cursor = (start + command.text.length).toLong()
            value = S0.z_2(text, (cursor shl 32) or cursor)
        }
        c = value
        k(value)
    }
}

/** A key command run on a prepared selection; commands this stand-in has no editing for are left unhandled. */
class l0_2(val command: Int, val input: m0_2, val handled: Ref.BooleanRef) : (M.L_2) -> Unit {
    override fun invoke(selection: M.L_2) {
        handled.element = false
    }
}
