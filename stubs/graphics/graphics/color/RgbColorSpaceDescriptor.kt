/*
 * Stand-in for Compose ui-graphics' Rgb colour space, also named q_2 by the minified callers: its
 * primaries, white point, RGB to XYZ transform and inverse, transfer curves as given and clamped
 * to [min, max] through ConversionLambda, and the parameters the curves came from, if any.
 */
package graphics.color

typealias q_2 = RgbColorSpaceDescriptor

class RgbColorSpaceDescriptor(
    name: String,
    val primaries: FloatArray,
    val whitePoint: WhitePoint,
    val transform: FloatArray,
    val oetf: DoubleFunction,
    val eotf: DoubleFunction,
    val min: Float,
    val max: Float,
    val transferParameters: TransferParameters?,
    id: Int,
) : PlatformBackedColorSpace(b_2.RGB, id, name) {
    val inverseTransform: FloatArray = j_2.g(transform)
    private val eotfInRange = ConversionLambda(this, 0)
    private val oetfInRange = ConversionLambda(this, 1)
    val clampedEotf = DoubleFunction { eotfInRange(it) }
    val clampedOetf = DoubleFunction { oetfInRange(it) }

    override fun getMinComponent(component: Int) = min

    override fun getMaxComponent(component: Int) = max
}
