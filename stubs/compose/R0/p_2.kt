/* Stand-in for Compose's FontWeight; f is the semi-bold weight. */
package R0

class p_2(val weight: Int) {
    companion object {
        val f = p_2(600)
    }
}
