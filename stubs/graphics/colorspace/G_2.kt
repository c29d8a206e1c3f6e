/*
 * Stand-in for R8-merged Compose helpers: the Color(x, y, z, alpha, colorSpace) packer, in the
 * layout that r_2 reads, and the Rect conversion (x).
 */
package colorspace

import android.graphics.Rect
import android.util.Half
import graphics.color.ColorSpace
import kotlin.math.roundToLong

object G_2 {
    @JvmStatic
    fun b(x: Float, y: Float, z: Float, alpha: Float, space: ColorSpace): Long {
        if (space.id == 0) {
            fun byte(v: Float) = (v.coerceIn(0f, 1f) * 255f).roundToLong()
            return ((byte(alpha) shl 24) or (byte(x) shl 16) or (byte(y) shl 8) or byte(z)) shl 32
        }
        require(space.id in 1..63) { "Unknown color space, please use a color space in ColorSpaces" }
        fun half(v: Float) = Half.toHalf(v).toLong() and 0xffff
        val a = (alpha.coerceIn(0f, 1f) * 1023f).roundToLong()
        return (half(x) shl 48) or (half(y) shl 32) or (half(z) shl 16) or (a shl 6) or space.id.toLong()
    }

    @JvmStatic
    fun x(rect: m0.d_2): Rect = Rect(rect.a.toInt(), rect.b.toInt(), rect.c.toInt(), rect.d.toInt())
}
