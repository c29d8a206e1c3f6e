/*
 * Stand-in for Compose UI's Modifier and Alignment. Layout and drawing are no-ops, so a modifier
 * only carries what a run can act on (a click); Modifier itself is the empty modifier, and its
 * companion is also Modifier.Companion under the compiled-form name g0.n_2.
 */
package androidx.compose.ui

interface Modifier {
    infix fun then(other: Modifier): Modifier = if (other === Modifier) this else Chain(this, other)

    fun elements(): List<Modifier> = listOf(this)

    companion object : Modifier {
        override fun then(other: Modifier): Modifier = other

        override fun elements(): List<Modifier> = emptyList()

        /** The empty modifier, under its compiled-form name. */
        val a: Companion get() = this
    }

    private class Chain(private val outer: Modifier, private val inner: Modifier) : Modifier {
        override fun elements() = outer.elements() + inner.elements()
    }
}

interface Alignment {
    interface Horizontal

    interface Vertical

    private class Place(private val name: String) : Alignment, Horizontal, Vertical {
        override fun toString() = name
    }

    companion object {
        val BottomEnd: Alignment = Place("BottomEnd")
        val CenterVertically: Vertical = Place("CenterVertically")

        // Added for the calls screens.
        val Center: Alignment get() = h
        val CenterHorizontally: Horizontal get() = q

        /** The compiled-form constants: Center, TopStart, Top, CenterVertically, Start, CenterHorizontally. */
        val h: Alignment = Place("Center")
        val d: Alignment = Place("TopStart")
        val m: Vertical = Place("Top")
        val n: Vertical = CenterVertically
        val p: Horizontal = Place("Start")
        val q: Horizontal = Place("CenterHorizontally")
    }
}
