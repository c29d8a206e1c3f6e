/*
 * Checks the TextCompat wrappers around Android text and back-handling APIs under Robolectric. The
 * first test builds a boring layout from the metrics isBoring returns, applies a strict line-break
 * config to a StaticLayout builder, and round-trips editor bounds. The second test registers a
 * BackCallback through a dispatcher that only records what it receives, then invokes the recorded
 * callback to see the original run.
 */
package crypto.ffi

import android.graphics.RectF
import android.graphics.text.LineBreakConfig
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import back.BackCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextCompatTest {
    @Test
    fun buildsTextLayoutsAndEditorBounds() {
        val paint = TextPaint().apply { textSize = 20f }
        val metrics = TextCompat.isBoring("one line", paint, TextDirectionHeuristics.LTR)
        assertNotNull(metrics)
        // A newline makes the text non-boring, so null comes back.
        assertNull(TextCompat.isBoring("two\nlines", paint, TextDirectionHeuristics.LTR))

        // The layout is given a width of 300 and an ellipsize width of 280 with END truncation;
        // the text read back is unchanged.
        val layout = TextCompat.newBoringLayout("one line", paint, 300, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, metrics, true, true, TextUtils.TruncateAt.END, 280)
        assertEquals(300, layout.width)
        assertEquals("one line", layout.text.toString())
        assertEquals(TextUtils.TruncateAt.END, layout.ellipsize)

        val config = TextCompat.newLineBreakConfigBuilder().setLineBreakStyle(LineBreakConfig.LINE_BREAK_STYLE_STRICT).build()
        val builder = StaticLayout.Builder.obtain("two words", 0, 9, paint, 100)
        TextCompat.setLineBreakConfig(builder, config)
        // The style set on the config survives into the built layout.
        assertEquals(LineBreakConfig.LINE_BREAK_STYLE_STRICT, builder.build().lineBreakConfig.lineBreakStyle)

        val bounds = RectF(1f, 2f, 3f, 4f)
        assertEquals(bounds, TextCompat.newEditorBoundsInfoBuilder().setEditorBounds(bounds).build().editorBounds)
    }

    @Test
    fun registersTheBackCallbackAheadOfDefaultOnes() {
        val registered = mutableListOf<Pair<Int, OnBackInvokedCallback>>()
        // A hand-written dispatcher that keeps each priority and callback so the test can inspect
        // and call them.
        val dispatcher = object : OnBackInvokedDispatcher {
            override fun registerOnBackInvokedCallback(priority: Int, callback: OnBackInvokedCallback) {
                registered += priority to callback
            }

            override fun unregisterOnBackInvokedCallback(callback: OnBackInvokedCallback) {}
        }
        var pressed = false
        val callback = BackCallback { pressed = true }
        TextCompat.registerBackCallback(dispatcher, callback)
        // The callback is registered at overlay priority.
        assertEquals(OnBackInvokedDispatcher.PRIORITY_OVERLAY, registered.single().first)
        // Converting the registered object back and invoking it runs the BackCallback's lambda.
        TextCompat.asBackInvokedCallback(registered.single().second).onBackInvoked()
        assertTrue(pressed)
        // A BackCallback passed in directly comes back as the same object.
        assertSame(callback, TextCompat.asBackInvokedCallback(callback))
    }
}
