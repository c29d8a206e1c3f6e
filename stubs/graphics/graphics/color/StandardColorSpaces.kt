/*
 * Stand-in for Compose ui-graphics' ColorSpaces: the sixteen standard spaces, with ids equal to the
 * platform's ColorSpace.Named ordinals and the data of the platform's spaces. PlatformBackedColorSpace
 * gives them, and every RgbColorSpaceDescriptor, the graphics.color.ColorSpace members that nothing here calls, by
 * way of the platform ColorSpace.
 */
package graphics.color

import android.graphics.ColorSpace
import colorspace.G_2
import colorspace.toPlatformColorSpace

/**
 * Unlike Compose's ColorSpaces, which also has an Oklab space, this stub has no Oklab.
 */
object StandardColorSpaces {
    val SRGB = rgb(ColorSpace.Named.SRGB)
    val LINEAR_SRGB = rgb(ColorSpace.Named.LINEAR_SRGB)
    val EXTENDED_SRGB = rgb(ColorSpace.Named.EXTENDED_SRGB)
    val LINEAR_EXTENDED_SRGB = rgb(ColorSpace.Named.LINEAR_EXTENDED_SRGB)
    val BT709 = rgb(ColorSpace.Named.BT709)
    val BT2020 = rgb(ColorSpace.Named.BT2020)
    val DCI_P3 = rgb(ColorSpace.Named.DCI_P3)
    val DISPLAY_P3 = rgb(ColorSpace.Named.DISPLAY_P3)
    val NTSC_1953 = rgb(ColorSpace.Named.NTSC_1953)
    val SMPTE_C = rgb(ColorSpace.Named.SMPTE_C)
    val ADOBE_RGB = rgb(ColorSpace.Named.ADOBE_RGB)
    val PRO_PHOTO_RGB = rgb(ColorSpace.Named.PRO_PHOTO_RGB)
    val ACES = rgb(ColorSpace.Named.ACES)
    val ACESCG = rgb(ColorSpace.Named.ACESCG)
    val CIE_XYZ: graphics.color.ColorSpace = PlatformBackedColorSpace(b_2.XYZ, ColorSpace.Named.CIE_XYZ)
    val CIE_LAB: graphics.color.ColorSpace = PlatformBackedColorSpace(b_2.LAB, ColorSpace.Named.CIE_LAB)

    private fun rgb(named: ColorSpace.Named): RgbColorSpaceDescriptor {
        val p = ColorSpace.get(named) as ColorSpace.Rgb
        val tp = p.transferParameters
        return RgbColorSpaceDescriptor(
            name = p.name,
            primaries = p.primaries,
            whitePoint = WhitePoint(p.whitePoint[0], p.whitePoint[1]),
            transform = p.transform,
            oetf = colorspace.TransferCurveAdapter(p, 0),
            eotf = colorspace.TransferCurveAdapter(p, 1),
            min = p.getMinValue(0),
            max = p.getMaxValue(0),
            transferParameters = tp?.let { TransferParameters(it.g, it.a, it.b, it.c, it.d, it.e, it.f) },
            id = named.ordinal,
        )
    }
}

open class PlatformBackedColorSpace(model: Long, id: Int, name: String) : graphics.color.ColorSpace(model, id, name) {
    constructor(model: Long, named: ColorSpace.Named) : this(model, named.ordinal, ColorSpace.get(named).name)

    override fun getMinComponent(component: Int) = toPlatformColorSpace().getMinValue(component)

    override fun getMaxComponent(component: Int) = toPlatformColorSpace().getMaxValue(component)

    override fun toLongColor(r: Float, g: Float, b: Float) = G_2.b(r, g, b, 1f, this)

    override fun getLuminance(r: Float, g: Float, b: Float) =
        ColorSpace.connect(toPlatformColorSpace(), ColorSpace.get(ColorSpace.Named.CIE_XYZ)).transform(r, g, b)[1]

    override fun convert(r: Float, g: Float, b: Float, a: Float, destination: graphics.color.ColorSpace): Long {
        val v = ColorSpace.connect(toPlatformColorSpace(), destination.toPlatformColorSpace()).transform(r, g, b)
        return G_2.b(v[0], v[1], v[2], a, destination)
    }
}
