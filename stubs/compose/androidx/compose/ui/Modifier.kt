/*
 * Stand-in for Compose UI's Modifier and Alignment. Layout and drawing are no-ops, so a modifier
 * only carries what a run can act on (a click); Modifier itself is the empty modifier.
 */
package androidx.compose.ui

interface Modifier {
    infix fun then(other: Modifier): Modifier = if (other === Modifier) this else Chain(this, other)

    fun elements(): List<Modifier> = listOf(this)

    companion object : Modifier {
        override fun then(other: Modifier): Modifier = other

        override fun elements(): List<Modifier> = emptyList()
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
        val Center: Alignment = Place("Center")
        val CenterHorizontally: Horizontal = Place("CenterHorizontally")
        val TopStart: Alignment = Place("TopStart")
        val Top: Vertical = Place("Top")
        val Start: Horizontal = Place("Start")
    }
}
