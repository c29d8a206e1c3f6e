/* Stand-in for Compose's TextStyle (K_2) and TextRange equality (J_2.a). */
package M0

class K_2 internal constructor(val name: String, val fontWeight: R0.p_2? = null) {
    override fun toString() = name

    companion object {
        /** copy(..., fontWeight = ...). */
        fun a(style: K_2, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: R0.p_2?, letterSpacing: Long, baselineShift: Int, lineHeight: Long, shadow: Any?, textAlign: Any?, defaults: Int): K_2 =
            K_2(style.name, fontWeight ?: style.fontWeight)
    }
}

object J_2 {
    fun a(range: Long, other: Long): Boolean = range == other
}
