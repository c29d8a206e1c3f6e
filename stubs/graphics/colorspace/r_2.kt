/*
 * Stand-in for the component getters of Compose's Color, a colour packed in a Long. A colour in
 * the colour space with id 0 (sRGB) holds ARGB at 8 bits each in the high 32 bits; any other
 * holds red, green and blue as half floats (bits 63-48, 47-32, 31-16), alpha in 10 bits (15-6)
 * and the space id in the low 6 bits. G_2.b packs the same way.
 */
package colorspace

import android.util.Half

object r_2 {
    @JvmStatic fun h(color: Long) = component(color, 48, 48)

    @JvmStatic fun g(color: Long) = component(color, 40, 32)

    @JvmStatic fun e(color: Long) = component(color, 32, 16)

    @JvmStatic fun d(color: Long) =
        if (color and 0x3fL == 0L) ((color ushr 56) and 0xff) / 255f else ((color ushr 6) and 0x3ff) / 1023f

    private fun component(color: Long, srgbShift: Int, halfShift: Int) =
        if (color and 0x3fL == 0L) ((color ushr srgbShift) and 0xff) / 255f
        else Half.toFloat(((color ushr halfShift) and 0xffff).toInt().toShort())
}
