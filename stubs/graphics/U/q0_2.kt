/*
 * Stand-in for an R8-merged lambda class; kind 6, the only one used here, is a graphics layer's
 * record block, which draws the layer's drawBlock in the given scope.
 */
package U

import app.render.LayerRecord

class q0_2(private val kind: Int, private val owner: Any) : (p0.e_2) -> Unit {
    override fun invoke(scope: p0.e_2) = (owner as LayerRecord).drawBlock(scope)
}
