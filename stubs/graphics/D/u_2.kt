/*
 * Stand-in for Compose ui-graphics' ChildLayerDependenciesTracker: the child layers a layer drew in
 * its recording, one in b and any more in the set d. While a recording is tracked (a_3), the
 * children of the previous one wait in c and e; a child drawn again is taken back from there.
 */
package D

import u.B_2

class u_2 {
    @JvmField var a_3 = false
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null

    /** Notes that [child] is drawn; true when the layer did not hold it before. */
    fun a(child: Any): Boolean {
        val kept = a_3 && (if (c === child) { c = null; true } else (e as B_2?)?.remove(child) == true)
        when {
            b === child || (d as B_2?)?.contains(child) == true -> return false
            b == null -> b = child
            else -> (d as B_2? ?: B_2().also { d = it }).add(child)
        }
        return !kept
    }
}
