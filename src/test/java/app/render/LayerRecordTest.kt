/*
 * Checks LayerRecord under Robolectric: how updateGeometry drives the outline, the host's
 * clip-to-outline flag and getShape, and how recordDrawing counts the child layers drawn into it.
 * The first test steps one layer through rounded, square, custom-path and unclipped states. The
 * second records a parent twice with different child lists, then discards the recording, and
 * checks each child's recordCount after every step.
 */
package app.render

import android.graphics.Path
import android.graphics.Rect
import android.graphics.RecordingCanvas
import android.graphics.RectF
import colorspace.C_2
import colorspace.D_2
import colorspace.h_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayerRecordTest {
    private fun pack(x: Float, y: Float) = h.d_2.E(x, y)

    @Test
    fun outlineAndShapeFollowTheGeometry() {
        val host = LayerHost()
        val layer = LayerRecord(host)
        layer.clipEnabled = true
        layer.updateGeometry(pack(10.4f, 20.6f), pack(100f, 50f), 8f)
        val rect = Rect()
        assertTrue(layer.outline!!.getRect(rect))
        // The outline rect is rounded from the floating bounds: left 10.4 becomes 10, top 20.6
        // becomes 21, right 110.4 becomes 110 and bottom 70.6 becomes 71.
        assertEquals(Rect(10, 21, 110, 71), rect)
        assertEquals(8f, layer.outline!!.radius)
        assertTrue(host.hasOutline && host.renderNode.clipToOutline)
        val r = pack(8f, 8f)
        // With a corner radius of 8, the shape keeps the unrounded bounds and puts that radius on
        // all four corners.
        assertEquals(D_2(m0.e_2(10.4f, 20.6f, 110.4f, 70.6f, r, r, r, r)), layer.getShape())

        layer.updateGeometry(pack(10.4f, 20.6f), pack(100f, 50f), 0f)
        // A radius of zero gives the other shape kind, built from the bounds alone.
        assertEquals(C_2(m0.d_2(10.4f, 20.6f, 110.4f, 70.6f)), layer.getShape())

        layer.outlineShape = h_2(Path().apply { addRect(0f, 0f, 30f, 40f, Path.Direction.CW) })
        layer.dirty = true
        layer.updateOutline()
        // The path outline replaces the rounded rect, and bounds take the path's 0,0 to 30,40 box
        // while clipping stays on.
        assertEquals(RectF(0f, 0f, 30f, 40f), layer.bounds)
        assertTrue(host.hasOutline && host.renderNode.clipToOutline)

        layer.clipEnabled = false
        layer.updateGeometry(pack(0f, 0f), pack(10f, 10f), 2f)
        assertFalse(host.hasOutline || host.renderNode.clipToOutline)
    }

    @Test
    fun recordingCountsChildrenAndReleasesThoseNotDrawnAgain() {
        val parent = LayerRecord(LayerHost())
        val (a, b, c, d) = List(4) { LayerRecord(LayerHost()) }
        var drawn = listOf<LayerRecord>()
        var canvas: Any? = null
        // The block keeps the canvas it is handed and draws each layer listed in drawn at that
        // moment, so the list can change between recordings.
        parent.drawBlock = { scope ->
            canvas = scope.e.canvas!!.a
            drawn.forEach { scope.drawLayer(it) }
        }

        drawn = listOf(a, b, c)
        parent.recordDrawing()
        assertTrue(canvas is RecordingCanvas)
        // Once recording ends, the field read through canvasHolder is null again.
        assertNull((parent.host.canvasHolder.e as n0.b_2).a)
        assertEquals(listOf(1, 1, 1), listOf(a, b, c).map { it.recordCount })
        // Recording a on its own leaves its count at 1, so the count comes from being drawn by a
        // parent, not from its own recordings.
        a.recordDrawing() // the default NoOpBlock draws no child
        assertEquals(1, a.recordCount)

        drawn = listOf(c, d)
        parent.recordDrawing()
        // The second recording draws only c and d. Then a and b, not drawn again, drop to 0, c
        // stays at 1 rather than going to 2, and d rises to 1.
        assertEquals(listOf(0, 0, 1, 1), listOf(a, b, c, d).map { it.recordCount })

        parent.recording = true
        // With recording set, discardRecording releases all four children, including the c and d
        // still drawn.
        parent.discardRecording()
        assertEquals(listOf(0, 0, 0, 0), listOf(a, b, c, d).map { it.recordCount })
    }
}
