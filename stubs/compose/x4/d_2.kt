/*
 * Stand-in for a compiled-form Compose helper: the call icon, the icon caches b (Message) and g (StarOutline),
 * and IntSize.toSize() (J): an IntSize holds width and height as ints in the high and low 32 bits, a Size as floats.
 */
package x4

import androidx.compose.ui.graphics.vector.ImageVector

object d_2 {
    @JvmField var b: ImageVector? = null
    @JvmField var g: ImageVector? = null

    @JvmStatic
    fun C(): ImageVector = s0.d_2("Rounded.Call", false).b()

    @JvmStatic fun J(intSize: Long): Long = m0.packFloats((intSize ushr 32).toInt().toFloat(), intSize.toInt().toFloat())
}
