/*
 * Stand-ins for Compose ui-graphics' drawing scope: the default density (d_2), the draw scope that
 * a layer's blocks draw in (e_2, whose draw context is e) and that draw context, which holds the
 * density, direction, layer, size and canvas of the drawing under way.
 */
package p0

import androidx.compose.ui.unit.LayoutDirection
import app.render.LayerRecord

object d_2 {
    @JvmField val a = Y0.b_2(1f)
}

open class e_2 {
    @JvmField val e = DrawContext()

    /**
     * Draws [layer]'s recorded content on the current canvas; when a layer is recording, it
     * takes [layer] as its child.
     */
    fun drawLayer(layer: LayerRecord) {
        e.canvas?.a?.drawRenderNode(layer.host.renderNode)
        (e.f as LayerRecord?)?.addChild(layer)
    }
}

class DrawContext {
    var density = d_2.a
    var layoutDirection = LayoutDirection.Ltr
    /** The layer being recorded. */
    var f: Any? = null
    var size = 0L
    var canvas: n0.b_2? = null

    fun i0(density: Y0.b_2) { this.density = density }
    fun k0(direction: LayoutDirection) { layoutDirection = direction }
    fun l0(size: Long) { this.size = size }
    fun h0(canvas: n0.b_2) { this.canvas = canvas }
}
