/*
 * Converts colour spaces both ways between the app's ColorSpace values and Android's platform
 * ColorSpace. Each standard space maps one-to-one onto a ColorSpace.Named entry. A custom RGB
 * descriptor is rebuilt from its primaries, its white point and either parametric transfer
 * parameters or separate transfer curves. Input that matches neither falls back to sRGB. The
 * reverse direction first matches the platform id against Named ordinals. It then rebuilds an
 * RgbColorSpaceDescriptor from any other platform Rgb, normalising its white point to xy.
 */
package colorspace

import graphics.color.ColorSpace
import graphics.color.RgbColorSpaceDescriptor
import graphics.color.StandardColorSpaces
import graphics.color.TransferParameters
import graphics.color.WhitePoint

/**
 * Converts a ColorSpace to android.graphics.ColorSpace.
 */
fun ColorSpace.toPlatformColorSpace(): android.graphics.ColorSpace {
    // Equality checks against the standard constants come before the `is RgbColorSpaceDescriptor`
    // branch. So a value equal to a standard constant always gets the platform's shared named
    // instance. Any other non-descriptor ColorSpace falls through to sRGB.
    return when (this) {
        StandardColorSpaces.SRGB -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SRGB)
        StandardColorSpaces.ACES -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.ACES)
        StandardColorSpaces.ACESCG -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.ACESCG)
        StandardColorSpaces.ADOBE_RGB -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.ADOBE_RGB)
        StandardColorSpaces.BT2020 -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.BT2020)
        StandardColorSpaces.BT709 -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.BT709)
        StandardColorSpaces.CIE_LAB -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.CIE_LAB)
        StandardColorSpaces.CIE_XYZ -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.CIE_XYZ)
        StandardColorSpaces.DCI_P3 -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.DCI_P3)
        StandardColorSpaces.DISPLAY_P3 -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.DISPLAY_P3)
        StandardColorSpaces.EXTENDED_SRGB -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.EXTENDED_SRGB)
        StandardColorSpaces.LINEAR_EXTENDED_SRGB -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.LINEAR_EXTENDED_SRGB)
        StandardColorSpaces.LINEAR_SRGB -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.LINEAR_SRGB)
        StandardColorSpaces.NTSC_1953 -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.NTSC_1953)
        StandardColorSpaces.PRO_PHOTO_RGB -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.PRO_PHOTO_RGB)
        StandardColorSpaces.SMPTE_C -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SMPTE_C)
        is RgbColorSpaceDescriptor -> {
            // The platform Rgb constructors take the white point as a float array, either 2 values
            // (xy) or 3 (XYZ).
            val fs = whitePoint.toXyz()
            // The platform TransferParameters constructor takes a through f first and gamma last,
            // so the fields are copied in that order.
            val tp = transferParameters?.let {
                android.graphics.ColorSpace.Rgb.TransferParameters(it.a, it.b, it.c, it.d, it.e, it.f, it.gamma)
            }
            
            // A parametric descriptor gets the constructor that derives both curves from the
            // parameters. Without parameters, the explicit oetf and eotf are passed with the min
            // and max range.
            if (tp != null) {
                android.graphics.ColorSpace.Rgb(name, primaries, fs, tp)
            } else {
                android.graphics.ColorSpace.Rgb(name, primaries, fs, TransferCurve(oetf, 0), TransferCurve(eotf, 1), min, max)
            }
        }
        else -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SRGB)
    }
}

/**
 * Converts an android.graphics.ColorSpace to ColorSpace.
 */
fun android.graphics.ColorSpace.fromPlatformColorSpace(): ColorSpace {
    // Platform named spaces have an id equal to their Named ordinal, so matching the id identifies
    // a standard space without comparing objects.
    return when (id) {
        android.graphics.ColorSpace.Named.SRGB.ordinal -> StandardColorSpaces.SRGB
        android.graphics.ColorSpace.Named.ACES.ordinal -> StandardColorSpaces.ACES
        android.graphics.ColorSpace.Named.ACESCG.ordinal -> StandardColorSpaces.ACESCG
        android.graphics.ColorSpace.Named.ADOBE_RGB.ordinal -> StandardColorSpaces.ADOBE_RGB
        android.graphics.ColorSpace.Named.BT2020.ordinal -> StandardColorSpaces.BT2020
        android.graphics.ColorSpace.Named.BT709.ordinal -> StandardColorSpaces.BT709
        android.graphics.ColorSpace.Named.CIE_LAB.ordinal -> StandardColorSpaces.CIE_LAB
        android.graphics.ColorSpace.Named.CIE_XYZ.ordinal -> StandardColorSpaces.CIE_XYZ
        android.graphics.ColorSpace.Named.DCI_P3.ordinal -> StandardColorSpaces.DCI_P3
        android.graphics.ColorSpace.Named.DISPLAY_P3.ordinal -> StandardColorSpaces.DISPLAY_P3
        android.graphics.ColorSpace.Named.EXTENDED_SRGB.ordinal -> StandardColorSpaces.EXTENDED_SRGB
        android.graphics.ColorSpace.Named.LINEAR_EXTENDED_SRGB.ordinal -> StandardColorSpaces.LINEAR_EXTENDED_SRGB
        android.graphics.ColorSpace.Named.LINEAR_SRGB.ordinal -> StandardColorSpaces.LINEAR_SRGB
        android.graphics.ColorSpace.Named.NTSC_1953.ordinal -> StandardColorSpaces.NTSC_1953
        android.graphics.ColorSpace.Named.PRO_PHOTO_RGB.ordinal -> StandardColorSpaces.PRO_PHOTO_RGB
        android.graphics.ColorSpace.Named.SMPTE_C.ordinal -> StandardColorSpaces.SMPTE_C
        else -> if (this is android.graphics.ColorSpace.Rgb) {
            // This is null when the platform space was not built from parametric transfer
            // parameters.
            val tp = this.transferParameters
            
            // A 3-value white point is treated as XYZ and reduced to chromaticity by dividing by
            // the sum. For example, (0.9505, 1.0, 1.089) sums to 3.0395 and gives x ≈ 0.3127, y ≈
            // 0.3290.
            val whitePoint = this.whitePoint.let { wp ->
                if (wp.size == 3) {
                    // Convert XYZ to xy if needed
                    val sum = wp[0] + wp[1] + wp[2]
                    WhitePoint(wp[0] / sum, wp[1] / sum)
                } else {
                    // It's already xy
                    WhitePoint(wp[0], wp[1])
                }
            }
            // Extract transfer parameters if available
            val transferParameters = if (tp != null) {
                // The platform values are copied into the app's TransferParameters, with g passed
                // as the first argument.
                TransferParameters(tp.g, tp.a, tp.b, tp.c, tp.d, tp.e, tp.f)
            } else {
                null
            }
            
            // The range comes from component 0 only, so one min and max is recorded for all
            // channels. The platform id is kept as the descriptor's id.
            RgbColorSpaceDescriptor(
                name = this.name,
                primaries = this.primaries,
                whitePoint = whitePoint,
                transform = this.transform,
                oetf = TransferCurveAdapter(this, 0),
                eotf = TransferCurveAdapter(this, 1),
                min = this.getMinValue(0),
                max = this.getMaxValue(0),
                transferParameters = transferParameters,
                id = this.id
            )
        } else {
            // Unknown platform spaces that are not Rgb map to sRGB.
            StandardColorSpaces.SRGB
        }
    }
}
