/* Stand-in for Compose's ImageVector (e_2), its builder (d_2) and the default path fill type (y_2.a). */
package s0

class e_2 internal constructor(val name: String, val autoMirror: Boolean, val paths: List<List<FloatArray>>) {
    override fun toString() = name
}

class d_2(private val name: String, private val autoMirror: Boolean) {
    private val paths = ArrayList<List<FloatArray>>()

    fun b(): e_2 = e_2(name, autoMirror, paths.toList())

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
