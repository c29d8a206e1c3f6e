/* Stand-in for Compose's ImageVector builder (d_2) and the default path fill type (y_2.a). */
package s0

import androidx.compose.ui.graphics.vector.ImageVector

class d_2(private val name: String, private val autoMirror: Boolean) {
    private val paths = ArrayList<List<FloatArray>>()

    fun b(): ImageVector = ImageVector(name, autoMirror, paths.toList())

    companion object {
        /** Adds one path, filled with [fill]. */
        @JvmStatic
        fun a(builder: d_2, nodes: List<FloatArray>, fill: colorspace.M_2): d_2 = builder.apply { paths.add(nodes.toList()) }
    }
}

object y_2 {
    @JvmField
    val a: Int = 0
}
