/* Stand-in for Compose's TextStyle; its companion's a is the compiled-form copy. */
package androidx.compose.ui.text

class TextStyle internal constructor(val name: String, val fontWeight: R0.p_2? = null) {
    override fun toString() = name

    companion object {
        /** copy(..., fontWeight = ...). */
        fun a(style: TextStyle, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: R0.p_2?, letterSpacing: Long, baselineShift: Int, lineHeight: Long, shadow: Any?, textAlign: Any?, defaults: Int): TextStyle =
            TextStyle(style.name, fontWeight ?: style.fontWeight)
    }
}
