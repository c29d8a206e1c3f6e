/*
 * Stand-in for Compose ui-graphics' colour-space maths (R8-merged): the D50 reference white, white
 * point comparison and 3x3 column-major matrix operations, including the chromatic-adaptation
 * matrix between two white points.
 */
package graphics.color

import kotlin.math.abs

object j_2 {
    /** D50 white point, and its XYZ. */
    @JvmField val b = WhitePoint(0.34567f, 0.35850f)
    @JvmField val e: FloatArray = b.toXyz()

    /** Whether two white points are the same, to 1e-3. */
    @JvmStatic fun d(p: WhitePoint, q: WhitePoint) = p === q || (abs(p.x - q.x) < 1e-3f && abs(p.y - q.y) < 1e-3f)

    /** lhs x rhs, both 3x3. */
    @JvmStatic fun h(lhs: FloatArray, rhs: FloatArray) = FloatArray(9) { k ->
        val col = k / 3 * 3
        val row = k % 3
        lhs[row] * rhs[col] + lhs[row + 3] * rhs[col + 1] + lhs[row + 6] * rhs[col + 2]
    }

    /** diag(lhs) x rhs: each row of rhs scaled by one entry of lhs. */
    @JvmStatic fun i(lhs: FloatArray, rhs: FloatArray) = FloatArray(9) { k -> lhs[k % 3] * rhs[k] }

    /** lhs x v for a 3x3 matrix and a 3-vector. */
    private fun mul3(lhs: FloatArray, v: FloatArray) = FloatArray(3) { row ->
        lhs[row] * v[0] + lhs[row + 3] * v[1] + lhs[row + 6] * v[2]
    }

    /** The inverse of a 3x3 matrix. */
    @JvmStatic fun g(m: FloatArray): FloatArray {
        val (a, b, c, d, e) = m
        val f = m[5]; val g = m[6]; val h = m[7]; val i = m[8]
        val ca = e * i - f * h
        val cb = f * g - d * i
        val cc = d * h - e * g
        val det = a * ca + b * cb + c * cc
        return floatArrayOf(
            ca / det, (c * h - b * i) / det, (b * f - c * e) / det,
            cb / det, (a * i - c * g) / det, (c * d - a * f) / det,
            cc / det, (b * g - a * h) / det, (a * e - b * d) / det,
        )
    }

    /** The matrix that adapts XYZ from [srcWhite] to [dstWhite] (both XYZ) in the cone space [cone]. */
    @JvmStatic fun c(cone: FloatArray, srcWhite: FloatArray, dstWhite: FloatArray): FloatArray {
        val s = mul3(cone, srcWhite)
        val t = mul3(cone, dstWhite)
        return h(g(cone), i(floatArrayOf(t[0] / s[0], t[1] / s[1], t[2] / s[2]), cone))
    }
}
