/*
 * Exposes one of owner's two conversions as a single-argument function, clamping to owner's min
 * and max.
 */
package graphics.color

import graphics.color.q_2

/**
 * Clamped conversion of [owner]: kind 0 clamps the input to the owner's range before applying
 * its eotf; any other kind clamps the result of its oetf.
 */
class ConversionLambda(
  /** The color space whose functions and range are used */
  val owner: q_2,

  /** Selects the conversion, see above */
  val kind: Int,
) : (Any?) -> Double {

  override operator fun invoke(p1: Any?): Double =
    with(owner) {
      when (kind) {
        // The argument must be a Number; anything else throws ClassCastException.
        0 -> eotf.b((p1 as Number).toDouble().coerceIn(min.toDouble(), max.toDouble()))
        else -> oetf.b((p1 as Number).toDouble()).coerceIn(min.toDouble(), max.toDouble())
      }
    }
}
