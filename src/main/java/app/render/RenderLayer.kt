/*
 * Keeps a render node's outline and clip in step with a layer's offset, size and corner radius,
 * and records the layer's drawing into that node. updateGeometry compares the new geometry with
 * the stored values. On a change it clears the cached shapes, marks the outline dirty and calls
 * updateOutline, which rebuilds the Android outline only while dirty is set. getShape builds a
 * shape from the same fields on first use and caches it until the next geometry change.
 * recordDrawing runs recordBlock on the node's recording canvas and then releases child layers
 * left over from the previous recording, while release and discardRecording count references and
 * drop the display list once none remain.
 */
package app.render

import B2.t_2
import D.u_2
import U.q0_2
import android.graphics.Outline
import android.graphics.RectF
import android.os.Build
import androidx.compose.ui.unit.LayoutDirection
import colorspace.C_2
import colorspace.D_2
import colorspace.E_2
import colorspace.h_2
import u.B_2

/**
 * A layer that records its drawing into the host's render node and keeps the
 * node's outline in sync with the layer's position, size and corner radius.
 */
class LayerRecord(val host: LayerHost) {
    // Android outline
    var outline: Outline? = null
    /**
     * Radius used for the round-rect outline; getShape builds a rounded shape only when it is
     * above zero.
     */
    var cornerRadius = 0f

    // Clip model
    var cachedShape: E_2? = null
    /**
     * When set, updateOutline builds a path outline from it instead of a round rect, and any
     * updateGeometry call resets it to null.
     */
    var outlineShape: h_2? = null
    var pendingShape: h_2? = null

    // Shape tracking
    var clipUnsupported = false

    var layerScope: t_2? = null

    // Rendering state
    var recordCount = 0
    /**
     * discardRecording acts only while this is true and recordCount has reached zero.
     */
    var recording = false
    var clipEnabled = false
    var bounds: RectF? = null

    // Density / direction
    var density: Y0.b_2 = p0.d_2.a
    var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    // Draw command storage
    var drawBlock: (p0.e_2) -> Unit = NoOpBlock.defaultBlock
    val recordBlock = q0_2(6, this)

    /** Set when the outline has to be rebuilt; cleared by [updateOutline]. */
    var dirty = true

    // Geometry; 9205357640488583168L marks an unset value.
    var topLeft = 0L
    /**
     * Any value other than the unset marker replaces the size derived from size, both in
     * updateOutline and in getShape; updateGeometry stores its size argument here.
     */
    var sizeOverride = 9205357640488583168L

    val childLayers: u_2 = u_2()

    init {
        // Clipping starts off, matching clipEnabled, until updateOutline applies a requested clip.
        host.setClip(false)
    }

    var layerOffset = 0L
    var size = 0L
    var offsetOverride = 9205357640488583168L

    // ---- Geometry ----
    fun updateGeometry(newTopLeft: Long, newSize: Long, newCornerRadius: Float) {
        // Rebuilds when either check on the offset or size fails, when the radius differs, or when
        // a path shape is set; a set path shape always forces the reset, so calling this drops any
        // path outline.
        if (!m0.c_2.b(topLeft, newTopLeft) || !m0.f_2.a(sizeOverride, newSize) ||
            cornerRadius != newCornerRadius || outlineShape != null
        ) {
            // cachedShape is cleared so that getShape rebuilds from the new geometry on its next
            // call.
            cachedShape  = null
            outlineShape = null
            dirty = true
            clipUnsupported = false
            topLeft      = newTopLeft
            sizeOverride = newSize
            cornerRadius = newCornerRadius
            updateOutline()
        }
    }

    fun updateOutline() {
        // Work happens only while dirty is set; the final assignment clears it in every case, so
        // repeated calls rebuild nothing until updateGeometry sets it again.
        if (dirty) {
            val host = this.host
            val renderNode = host.renderNode

            // An outline is needed only to clip or to cast a shadow; with neither, the node's
            // outline is removed.
            if (!clipEnabled && !(host.shadowElevation > 0f)) {
                // No clip and no shadow: drop the outline.
                host.setClip(false)
                renderNode.setOutline(null)
                host.hasOutline = false
                host.applyOutline()
            } else {
                val shape = outlineShape
                if (shape != null) {
                    // Path outline
                    val rect = bounds ?: RectF().also { bounds = it }
                    val path = shape.a
                    // The path's bounds are computed into the reused bounds rect, which is
                    // allocated once on first use.
                    path.computeBounds(rect, false)

                    val o = outline ?: Outline().also { outline = it }
                    // Android R and later take the shape through OutlineApi30; older releases
                    // accept only a convex path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        OutlineApi30.setPath(o, shape)
                    } else {
                        o.setConvexPath(path)
                    }

                    // canClip tells whether the resulting outline can clip, and that answer
                    // decides below whether the requested clip is applied.
                    clipUnsupported = !o.canClip()
                    outlineShape = shape
                    o.setAlpha(host.alpha)
                    Math.round(rect.width())
                    Math.round(rect.height())
                    renderNode.setOutline(o)
                    host.hasOutline = true
                    host.applyOutline()
                    if (clipUnsupported && clipEnabled) {
                        // The outline cannot clip: turn clipping off and drop the display list.
                        host.setClip(false)
                        renderNode.discardDisplayList()
                    } else {
                        host.setClip(clipEnabled)
                    }
                } else {
                    // Round-rect outline from the layer's position and size
                    host.setClip(clipEnabled)
                    val o = outline ?: Outline().also { outline = it }
                    var outlineSize = x4.d_2.J(size)
                    val offset = topLeft
                    val override = sizeOverride
                    // With sizeOverride unset, the outline size comes from size; any other value
                    // takes its place.
                    if (override != 9205357640488583168L) {
                        outlineSize = override
                    }
                    // Each edge is rounded to whole pixels after adding the size components to the
                    // offset components. For example, offset components 10.4 and 20.6 with size
                    // components 100 and 50 give 10, 21, 110 and 71.
                    val l = Math.round(m0.c_2.d(offset))
                    val t = Math.round(m0.c_2.e(offset))
                    val r = Math.round(m0.f_2.d(outlineSize) + m0.c_2.d(offset))
                    val b = Math.round(m0.f_2.b(outlineSize) + m0.c_2.e(offset))
                    o.setRoundRect(l, t, r, b, cornerRadius)
                    o.setAlpha(host.alpha)
                    Math.round(m0.f_2.d(outlineSize))
                    Math.round(m0.f_2.b(outlineSize))
                    renderNode.setOutline(o)
                    host.hasOutline = true
                    host.applyOutline()
                }
            }
        }

        dirty = false
    }

    /** Get the outline shape for hit-testing / clip resolution. */
    fun getShape(): E_2 {
        // Returns the cached shape when one is present. Otherwise it builds one from the same
        // fields as updateOutline, without pixel rounding, and keeps it until updateGeometry
        // clears it.
        var cached = cachedShape
        val raw = outlineShape
        if (cached == null) {
            if (raw != null) {
                cached = colorspace.B_2(raw)
                cachedShape = cached
            } else {
                var outlineSize = x4.d_2.J(size)
                val offset = topLeft
                val override = sizeOverride
                if (override != 9205357640488583168L) {
                    outlineSize = override
                }
                val l = m0.c_2.d(offset)
                val t = m0.c_2.e(offset)
                val r = m0.f_2.d(outlineSize) + l
                val b = m0.f_2.b(outlineSize) + t
                val cr = cornerRadius
                // A positive radius yields a rounded shape with the same radius on all four
                // corners; zero or a negative radius yields a plain rectangle.
                cached = if (cr > 0f) {
                    val crx = h.d_2.E(cr, cr)
                    val brx = h.d_2.E(m0.a_2.b(crx), m0.a_2.c(crx))
                    D_2(m0.e_2(l, t, r, b, brx, brx, brx, brx))
                } else {
                    C_2(m0.d_2(l, t, r, b))
                }
                cachedShape = cached
            }
        }
        return cached
    }

    // ---- Reference counting ----
    fun release() { recordCount--; discardRecording() }

    /**
     * Called while this layer records and draws [child]: a child that this layer did not hold yet
     * counts one more parent, which its release gives back.
     */
    fun addChild(child: LayerRecord) {
        if (childLayers.a(child)) child.recordCount++
    }

    /**
     * Releases every child and drops the node's display list only when recording is set and no
     * references remain; otherwise nothing changes. Releasing a child can run that child's own
     * discardRecording in turn.
     */
    fun discardRecording() {
        if (recording && recordCount == 0) {
            val children = childLayers
            val single = children.b as LayerRecord?
            if (single != null) {
                // The single child is released and its field cleared, so a later call cannot
                // release it again through this path.
                single.release()
                children.b = null
            }
            val dependencies = children.d as B_2?
            if (dependencies != null) {
                // Release every layer in the set, group by group through its metadata.
                val elements = dependencies.b
                val metadata = dependencies.a
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var slot = metadata[i]
                        // Each metadata word covers eight elements at one byte each. A word is
                        // skipped when every byte has its high bit set and the next bit clear; a
                        // byte below 128 marks an element to release.
                        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // count is 8 for every word but the last. On the last word (i -
                            // lastIndex).inv() is -1 and the shift gives 1, so only 7 bytes are
                            // read and the loop then ends.
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                if ((slot and 0xffL) < 128L) {
                                    (elements[(i shl 3) + j] as LayerRecord).release()
                                }
                                slot = slot shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
                dependencies.b()
            }
            // The display list is dropped only after all children have been released.
            host.renderNode.discardDisplayList()
        }
    }

    /**
     * Records the draw block into the host's render node and releases child
     * layers that were not drawn again during this recording.
     */
    fun recordDrawing() {
        val children = childLayers
        // The single child from the last recording is moved to c, and a non-empty set in d is
        // passed to the set in e, which is created on first need; whatever is still staged after
        // the block runs is released below.
        children.c = children.b as LayerRecord?
        children.b = null
        val current = children.d as B_2?
        if (current != null && current.h()) {
            var previous = children.e as B_2?
            if (previous == null) {
                previous = B_2()
                children.e = previous
            }
            previous.i(current)
            current.b()
        }
        // a_3 is set while the block draws and is reset once recording ends.
        children.a_3 = true

        val density = this.density
        val layoutDirection = this.layoutDirection
        val block = recordBlock
        val target: LayerHost = host
        val canvasDrawScope = target.canvasDrawScope
        val renderNode = target.renderNode
        // beginRecording must be paired with endRecording, so endRecording sits in finally and
        // runs even when the block throws.
        val canvas = renderNode.beginRecording()
        try {
            val canvasHolder = target.canvasHolder
            val androidCanvas = canvasHolder.e as n0.b_2
            val prevCanvas = androidCanvas.a
            // The shared canvas wrapper points at the node's recording canvas while the block runs
            // and is restored to its previous canvas afterwards.
            androidCanvas.a = canvas
            val drawContext = canvasDrawScope.e
            // Density, direction, this layer, the host size and the canvas are set on the draw
            // context before the block, so the drawing uses this layer's state.
            drawContext.i0(density)
            drawContext.k0(layoutDirection)
            drawContext.f = this
            drawContext.l0(target.size)
            drawContext.h0(androidCanvas)
            block.invoke(canvasDrawScope)
            (canvasHolder.e as n0.b_2).a = prevCanvas
        } finally {
            renderNode.endRecording()
        }

        children.a_3 = false
        // A child still staged in c after drawing is released.
        val retained = children.c as LayerRecord?
        retained?.release()
        val retired = children.e as B_2?
        if (retired != null && retired.h()) {
            // Release every layer in the set, group by group through its metadata.
            val elements = retired.b
            val metadata = retired.a
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var i = 0
                while (true) {
                    var slot = metadata[i]
                    // Same traversal as in discardRecording: the leftover set's live elements are
                    // released, then b() is called on it.
                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                        for (j in 0 until count) {
                            if ((slot and 0xffL) < 128L) {
                                (elements[(i shl 3) + j] as LayerRecord).release()
                            }
                            slot = slot shr 8
                        }
                        if (count != 8) {
                            break
                        }
                    }
                    if (i == lastIndex) {
                        break
                    }
                    i++
                }
            }
            retired.b()
        }
    }

    private companion object {
        init {
            // Loads TestEnvironment together with this class.
            TestEnvironment.isRobolectric
            TestEnvironment.isRobolectric
        }
    }
}
