/* Stand-in for a compiled-form Compose helper: KeyEventType equality (R). */
package h

object d_2 {
    fun R(type: Int, other: Int): Boolean = type == other
}
