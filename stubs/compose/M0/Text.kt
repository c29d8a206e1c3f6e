/* Stand-in for Compose's TextRange equality (J_2.a). */
package M0

object J_2 {
    fun a(range: Long, other: Long): Boolean = range == other
}
