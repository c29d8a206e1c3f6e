/* Stand-in for Compose's ImageVector. */
package androidx.compose.ui.graphics.vector

class ImageVector internal constructor(val name: String, val autoMirror: Boolean, val paths: List<List<FloatArray>>) {
    /**
     * toString gives the name here, unlike Compose's ImageVector, which does not override it.
     */
    override fun toString() = name
}
