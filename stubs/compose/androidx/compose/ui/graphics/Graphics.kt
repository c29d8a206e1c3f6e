/* Stand-in for Compose UI graphics: a colour is its ARGB value; a shape only names itself. */
package androidx.compose.ui.graphics

@JvmInline
value class Color(val value: Long) {
    fun copy(alpha: Float): Color = Color(n0.r_2.b(value, alpha))

    companion object {
        val Black = Color(n0.r_2.b)
        val Unspecified = Color(0L)
    }
}

interface Shape
