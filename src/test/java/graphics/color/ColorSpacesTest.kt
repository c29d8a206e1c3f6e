/*
 * Compares this package's colour-space code with android.graphics.ColorSpace under Robolectric.
 * descriptor builds an RGB descriptor with sRGB primaries, a D65 white point and the platform sRGB
 * transform, and lets each test swap the name, id and transfer functions. The tests cover
 * chromatic adaptation against platform conversions, clamping in ConversionLambda, and descriptor
 * equality and argument checks. They also cover conversion both ways between StandardColorSpaces,
 * platform named spaces and custom RGB spaces.
 */
package graphics.color

import android.graphics.ColorSpace
import android.graphics.ColorSpace.Named
import colorspace.G_2
import colorspace.fromPlatformColorSpace
import colorspace.r_2
import colorspace.toPlatformColorSpace
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.pow

@RunWith(RobolectricTestRunner::class)
class ColorSpacesTest {
    /**
     * The D65 chromaticity, which is the white point of sRGB.
     */
    private val d65 = WhitePoint(0.3127f, 0.3290f)
    /**
     * The sRGB red, green and blue xy chromaticities, in that order.
     */
    private val srgbPrimaries = floatArrayOf(0.64f, 0.33f, 0.30f, 0.60f, 0.15f, 0.06f)

    private fun descriptor(name: String = "Test", id: Int = -1, oetf: DoubleFunction = DoubleFunction { it }, eotf: DoubleFunction = oetf) =
        RgbColorSpaceDescriptor(name, srgbPrimaries, d65, (ColorSpace.get(Named.SRGB) as ColorSpace.Rgb).transform, oetf, eotf, 0f, 1f, null, id)

    @Test
    fun chromaticAdaptationConvertsLikeThePlatform() {
        val source = StandardColorSpaces.SRGB
        val color = G_2.b(0.9f, 0.5f, 0.25f, 1f, source)
        val rgb = floatArrayOf(r_2.h(color), r_2.g(color), r_2.e(color))
        val p3 = StandardColorSpaces.DISPLAY_P3.toPlatformColorSpace()
        val proPhoto = StandardColorSpaces.PRO_PHOTO_RGB.toPlatformColorSpace()
        // Absolute intent: adapted to D50 as the relative one, then scaled by the ratio of the white points.
        val d50Xyz = ColorSpace.adapt(source.toPlatformColorSpace(), ColorSpace.ILLUMINANT_D50).toXyz(rgb.clone())
        val ratio = FloatArray(3) { source.whitePoint.toXyz()[it] / j_2.e[it] }
        // Method 0 is checked against the platform's direct connection for two destinations, and
        // method 3 against the absolute-intent value computed above.
        for ((destination, method, expected) in listOf(
            Triple(StandardColorSpaces.DISPLAY_P3, 0, ColorSpace.connect(source.toPlatformColorSpace(), p3).transform(rgb.clone())),
            Triple(StandardColorSpaces.PRO_PHOTO_RGB, 0, ColorSpace.connect(source.toPlatformColorSpace(), proPhoto).transform(rgb.clone())),
            Triple(StandardColorSpaces.PRO_PHOTO_RGB, 3, proPhoto.fromXyz(FloatArray(3) { d50Xyz[it] * ratio[it] })),
        )) {
            val out = ChromaticAdaptation(source, destination, method).a(color)
            val actual = floatArrayOf(r_2.h(out), r_2.g(out), r_2.e(out))
            // A tolerance of 0.002 per channel allows for float differences from the platform
            // path.
            for (i in 0..2) assertEquals("${destination.name} $method [$i]", expected[i], actual[i], 2e-3f)
            assertEquals(1f, r_2.d(out))
        }
    }

    @Test
    fun conversionLambdaClampsTheInputOrTheOutput() {
        val space = descriptor(oetf = DoubleFunction { it * 2 }, eotf = DoubleFunction { it * it })
        // Mode 0 applies eotf, which squares here, so 0.5 gives 0.25; 1.5 gives 1 rather than
        // 2.25.
        assertEquals(0.25, ConversionLambda(space, 0)(0.5), 1e-9)
        assertEquals(1.0, ConversionLambda(space, 0)(1.5), 1e-9)
        // Mode 1 applies oetf, which doubles here, so 0.2 gives 0.4; 0.8 would double to 1.6 and
        // is clamped to 1.
        assertEquals(0.4, ConversionLambda(space, 1)(0.2), 1e-9)
        assertEquals(1.0, ConversionLambda(space, 1)(0.8), 1e-9)
    }

    @Test
    fun colorSpace2IdentityAndChecks() {
        // toString joins the name, the id and the model.
        assertEquals("Test (id=5, model=Rgb)", descriptor(id = 5).toString())
        // Equal fields give equal descriptors and equal hash codes; in the unequal pair only the
        // id differs.
        assertEquals(descriptor(id = 5), descriptor(id = 5))
        assertEquals(descriptor(id = 5).hashCode(), descriptor(id = 5).hashCode())
        assertNotEquals(descriptor(id = 5), descriptor(id = 6))
        // An empty name is rejected, and so is id 64.
        assertThrows(IllegalArgumentException::class.java) { descriptor(name = "") }
        assertThrows(IllegalArgumentException::class.java) { descriptor(id = 64) }
    }

    @Test
    fun convertsToAndFromThePlatformColorSpace() {
        // Standard spaces that have a named platform counterpart convert to the platform's shared
        // instance, and ACES converts back to the standard object.
        assertSame(ColorSpace.get(Named.DISPLAY_P3), StandardColorSpaces.DISPLAY_P3.toPlatformColorSpace())
        assertSame(ColorSpace.get(Named.CIE_LAB), StandardColorSpaces.CIE_LAB.toPlatformColorSpace())
        assertSame(StandardColorSpaces.ACES, ColorSpace.get(Named.ACES).fromPlatformColorSpace())
        // A PlatformBackedColorSpace named Other falls back to platform sRGB.
        assertSame(ColorSpace.get(Named.SRGB), PlatformBackedColorSpace(b_2.LAB, 30, "Other").toPlatformColorSpace())

        val params = ColorSpace.Rgb.TransferParameters(1 / 1.055, 0.055 / 1.055, 1 / 12.92, 0.04045, 0.0, 0.0, 2.4)
        val parametric = ColorSpace.Rgb("Param", srgbPrimaries, floatArrayOf(0.3127f, 0.3290f), params).fromPlatformColorSpace()
        // The platform's a, b, c, d and g map into TransferParameters with gamma first and the
        // last two terms set to 0.
        assertEquals(TransferParameters(2.4, params.a, params.b, params.c, params.d, 0.0, 0.0), (parametric as RgbColorSpaceDescriptor).transferParameters)
        val back = parametric.toPlatformColorSpace() as ColorSpace.Rgb
        assertEquals("Param", back.name)
        // Converting back restores both the name and equal transfer parameters.
        assertEquals(params, back.transferParameters)

        // A space defined only by curve functions, with no parameters: exponent 1/2.2 one way and
        // 2.2 the other.
        val curves = ColorSpace.Rgb("Curves", srgbPrimaries, floatArrayOf(0.3127f, 0.3290f), { it.pow(1 / 2.2) }, { it.pow(2.2) }, 0f, 1f)
        val curvesBack = curves.fromPlatformColorSpace().toPlatformColorSpace() as ColorSpace.Rgb
        // After a round trip the curves give the same values at 0.5, within 1e-6.
        assertEquals(0.5.pow(1 / 2.2), curvesBack.oetf.applyAsDouble(0.5), 1e-6)
        assertEquals(0.5.pow(2.2), curvesBack.eotf.applyAsDouble(0.5), 1e-6)
    }
}
