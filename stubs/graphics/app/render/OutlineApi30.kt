/*
 * Stand-in for Compose ui-graphics' OutlineVerificationHelper for API 30+: sets any path, convex
 * or not, as an Android outline.
 */
package app.render

import android.graphics.Outline
import colorspace.h_2

object OutlineApi30 {
    fun setPath(outline: Outline, shape: h_2) = outline.setPath(shape.a)
}
