/*
 * Stand-in for Compose ui-graphics' Connector: converts packed colours from one colour space to
 * another. Subclasses such as ChromaticAdaptation replace the conversion.
 */
package graphics.color

import colorspace.r_2

open class g_2(
    private val from: ColorSpace,
    private val to: ColorSpace,
    @Suppress("UNUSED_PARAMETER") transformTo: ColorSpace,
    @Suppress("UNUSED_PARAMETER") transform: FloatArray?,
) {
    open fun a(l: Long): Long = from.convert(r_2.h(l), r_2.g(l), r_2.e(l), r_2.d(l), to)
}
