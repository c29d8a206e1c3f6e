/*
 * Stand-in for Compose ui-graphics' GraphicsLayerImpl (API 29+), the host that LayerRecord draws
 * through: it owns the RenderNode, the draw scope and canvas holder used while recording, and the
 * clip state that LayerRecord sets and applies.
 */
package app.render

import android.graphics.RenderNode

class LayerHost(val renderNode: RenderNode = RenderNode("layer")) {
    var shadowElevation = 0f
    var alpha = 1f
    /** Size in pixels (IntSize packing: width in the high 32 bits, height in the low 32 bits). */
    var size = 0L
    var hasOutline = false
    val canvasDrawScope = p0.e_2()
    val canvasHolder = CanvasHolder()
    private var clipRequested = false

    fun setClip(clip: Boolean) {
        clipRequested = clip
        applyOutline()
    }

    /** A requested clip follows the outline when there is one, else the node's bounds. */
    fun applyOutline() {
        renderNode.setClipToOutline(clipRequested && hasOutline)
        renderNode.setClipToBounds(clipRequested && !hasOutline)
    }

    /** Holds the shared canvas wrapper in `e`. */
    class CanvasHolder {
        var e: Any? = n0.b_2()
    }
}
