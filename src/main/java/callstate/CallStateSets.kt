/*
 * The states in which a call session is over.
 */
package callstate

object CallStateSets {
    private val finished = setOf("ended", "missed", "declined", "failed")

    @JvmStatic
    fun contains(state: String): Boolean = state in finished
}
