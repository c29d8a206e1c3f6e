/*
 * Builds one 3x3 matrix at construction and applies it to each color in a. Each packed color is
 * unpacked, and its r, g and b go through the source's clamped EOTF. They are then multiplied by the
 * matrix, passed through the destination's clamped OETF and repacked for the destination, with alpha
 * carried over unchanged. The matrix form depends on whether j_2.d matches the two white points;
 * only when they differ does method 3 add the per-axis ratio.
 */
package graphics.color

import java.util.Arrays
import colorspace.G_2
import colorspace.r_2
import graphics.color.a_2
import graphics.color.g_2
import graphics.color.j_2
import graphics.color.q_2

/**
 * Transforms colors from the source to the destination color space, adapting between their
 * white points when they differ.
 *
 * @param source The source color space to transform from
 * @param destination The destination color space to transform to
 * @param method 3 additionally scales by the ratio of the two white points
 */
class ChromaticAdaptation(
  val source: q_2,
  val destination: q_2,
  method: Int,
) : g_2(source, destination, destination, null) {
  /**
   * Column-major as read by a: the entry at row i, column j is m[j * 3 + i], so x uses indices 0,
   * 3 and 6.
   */
  val matrix: FloatArray

  init {
    val srcWP = source.whitePoint
    val dstWP = destination.whitePoint
    var srcXYZ = source.transform
    var dstXYZInverse = destination.inverseTransform

    matrix = if (j_2.d(srcWP, dstWP)) {
      // Same white point: no adaptation is needed
      j_2.h(dstXYZInverse, srcXYZ)
    } else {
      val srcXYZWP = srcWP.toXyz()
      val dstXYZWP = dstWP.toXyz()
      val d50 = j_2.b
      val d50XYZ = j_2.e
      val bradford = a_2.b.a

      // Adapt each side whose white point is not the reference one
      if (!j_2.d(srcWP, d50)) {
        // A fresh copy of j_2.e is passed each time, so nothing done to that argument reaches the
        // shared array.
        srcXYZ = j_2.h(j_2.c(bradford, srcXYZWP, Arrays.copyOf(d50XYZ, 3)), srcXYZ)
      }

      if (!j_2.d(dstWP, d50)) {
        dstXYZInverse = j_2.g(j_2.h(j_2.c(bradford, dstXYZWP, Arrays.copyOf(d50XYZ, 3)), destination.transform))
      }

      j_2.h(
        dstXYZInverse,
        if (method == 3) {
          j_2.i(
            floatArrayOf(
              srcXYZWP[0] / dstXYZWP[0],
              srcXYZWP[1] / dstXYZWP[1],
              srcXYZWP[2] / dstXYZWP[2],
            ),
            srcXYZ,
          )
        } else {
          srcXYZ
        },
      )
    }
  }

  override fun a(l: Long): Long {
    var r = r_2.h(l)
    var g = r_2.g(l)
    var b = r_2.e(l)
    val a = r_2.d(l)

    val source = source.clampedEotf
    r = source.b(r.toDouble()).toFloat()
    g = source.b(g.toDouble()).toFloat()
    b = source.b(b.toDouble()).toFloat()
    val m = matrix
    var x = m[0] * r + m[3] * g + m[6] * b
    var y = m[1] * r + m[4] * g + m[7] * b
    var z = m[2] * r + m[5] * g + m[8] * b
    val dst = destination
    x = dst.clampedOetf.b(x.toDouble()).toFloat()
    y = dst.clampedOetf.b(y.toDouble()).toFloat()
    z = dst.clampedOetf.b(z.toDouble()).toFloat()
    return G_2.b(x, y, z, a, dst)
  }
}
