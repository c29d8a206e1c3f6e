/*
 * Stand-in for androidx.collection's MutableScatterSet, laid out as its callers read it: elements
 * in b, and in a one metadata byte per element, eight to a word, below 128 for a slot in use and
 * 0x80 for an empty one. The capacity is 7 more than a multiple of 8; the last word holds 7 slots
 * and one spare word follows it.
 */
package u

class B_2 {
    @JvmField var a = LongArray(2) { EMPTY }
    @JvmField var b = arrayOfNulls<Any?>(7)

    /** Removes every element. */
    fun b() {
        a.fill(EMPTY)
        b.fill(null)
    }

    fun h() = b.any { it != null }

    /** Adds every element of [other]. */
    fun i(other: B_2) = other.b.forEach { if (it != null) add(it) }

    fun contains(element: Any) = b.indexOf(element) >= 0

    fun add(element: Any): Boolean {
        if (contains(element)) return false
        var slot = b.indexOf(null)
        if (slot < 0) {
            val old = b
            a = LongArray(old.size * 2 / 8 + 2) { EMPTY }
            b = arrayOfNulls(old.size * 2 + 1)
            old.forEach { add(it!!) }
            slot = b.indexOf(null)
        }
        b[slot] = element
        setMeta(slot, 0)
        return true
    }

    fun remove(element: Any): Boolean {
        val slot = b.indexOf(element)
        if (slot < 0) return false
        b[slot] = null
        setMeta(slot, 0x80)
        return true
    }

    private fun setMeta(slot: Int, value: Long) {
        val shift = (slot and 7) * 8
        a[slot shr 3] = (a[slot shr 3] and (0xffL shl shift).inv()) or (value shl shift)
    }

    private companion object {
        const val EMPTY = -0x7f7f7f7f7f7f7f80L
    }
}
