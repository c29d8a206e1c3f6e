/*
 * Exposes one of owner's two conversions as a single-argument function, passing owner's e and f as
 * the range for a.a_2.k.
 */
package graphics.color

import graphics.color.q_2

/**
 * Clamped conversion of [owner]: kind 0 clamps the input to the owner's range before applying
 * [q_2.n]; any other kind clamps the result of [q_2.k].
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
        0 -> n.b(a.a_2.k((p1 as Number).toDouble(), e, f))
        else -> a.a_2.k(k.b((p1 as Number).toDouble()), e, f)
      }
    }
}
