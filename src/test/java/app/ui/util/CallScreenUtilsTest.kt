/*
 * Exercises the static helpers on the CallScreenUtils companion by feeding each one fixed inputs
 * and checking the exact outputs. The helpers cover float packing and centring, distance, rounding
 * and summing, grid sampling through a perspective transform, and HTTP status-line parsing. They
 * also cover request bodies, JSON and lazy builders, a per-view listener holder, scroll direction
 * by layout direction, decor fitting and line height. The tests share only the application
 * context. The decor test changes Build.VERSION.SDK_INT and restores it in a finally block.
 */
package app.ui.util

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.Scrollable
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.ComposeScreen
import com.google.zxing.NotFoundException
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.PerspectiveTransform
import java.net.ProtocolException
import java.util.Locale
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import app.ui.util.CallScreenUtils.Companion as Utils

@RunWith(RobolectricTestRunner::class)
class CallScreenUtilsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun packsAndCentresFloatPairs() {
        // pack puts the first float's bits in the high 32 bits and the second float's bits in the
        // low 32: 1f is 0x3F800000 and 2f is 0x40000000.
        assertEquals(0x3F800000_40000000L, Utils.pack(1f, 2f))
        // -1f has its sign bit set (0xBF800000), which makes the literal too large for a Long; the
        // ULong round trip gives the same bit pattern as a negative Long.
        assertEquals(0x3F800000_BF800000L.toULong().toLong(), Utils.pack(1f, -1f))
        // center halves each component, so 100 by 40 becomes 50, 20.
        assertEquals(Utils.pack(50f, 20f), Utils.center(Utils.pack(100f, 40f)))
        // Both halves hold the float NaN pattern 0x7FC00000, and centring such a value throws
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { Utils.center(0x7FC00000_7FC00000L) }
    }

    @Test
    fun measuresRoundsAndSums() {
        // This is a 3-4-5 triangle. The Int overload gives the same 5 for (1,1) to (-2,5), whose
        // differences are -3 and 4.
        assertEquals(5f, Utils.distance(0f, 0f, 3f, 4f))
        assertEquals(5f, Utils.distance(1, 1, -2, 5))
        // Halves round away from zero (2.5 to 3, -2.5 to -3), and other values round to the
        // nearest whole number (-2.4 to -2, 2.4 to 2).
        assertEquals(listOf(3, -3, -2, 2), listOf(2.5f, -2.5f, -2.4f, 2.4f).map(Utils::round))
        assertEquals(6, Utils.sum(intArrayOf(1, 2, 3)))
        // An empty array sums to 0.
        assertEquals(0, Utils.sum(intArrayOf()))
    }

    @Test
    fun samplesTheCellCentresOfAGridAndNudgesEdgePoints() {
        // Grid cell (x, y) has its centre at image pixel (3x + 1, 3y + 1).
        val threeTimes = PerspectiveTransform.quadrilateralToQuadrilateral(0f, 0f, 3f, 0f, 3f, 3f, 0f, 3f, 0f, 0f, 9f, 0f, 9f, 9f, 0f, 9f)
        // A 9-pixel square image is lit at the centres of cells (0,0), (1,2) and (2,1).
        // BitMatrix.set takes x first, so pixel (4,7) is cell (1,2).
        val image = BitMatrix(9).apply { set(1, 1); set(4, 7); set(7, 4) }
        val grid = Utils.sampleGrid(image, 3, 3, threeTimes)
        // Indices 0 to 8 are turned into (x, y) cells row by row, and only the cells that are set
        // are kept.
        assertEquals(setOf(0 to 0, 1 to 2, 2 to 1), (0 until 9).map { it % 3 to it / 3 }.filter { (x, y) -> grid.get(x, y) }.toSet())

        // In a 7-pixel image the last centres (x or y = 7) lie one pixel out and read the border.
        val nudged = Utils.sampleGrid(BitMatrix(7).apply { set(6, 6) }, 3, 3, threeTimes)
        // Cell (2,2) maps to pixel (7,7), one past the edge, and reads (6,6) instead, which is
        // set.
        assertTrue(nudged.get(2, 2))
        // In a 6-pixel image that centre lies two pixels out, and sampling throws
        // NotFoundException.
        assertThrows(NotFoundException::class.java) { Utils.sampleGrid(BitMatrix(6), 3, 3, threeTimes) }
        // A grid with zero width is rejected in the same way.
        assertThrows(NotFoundException::class.java) { Utils.sampleGrid(image, 0, 3, threeTimes) }
    }

    @Test
    fun parsesHttpAndIcyStatusLines() {
        // The reason phrase is whatever follows the code; with none, as in the 404 line, the
        // message is empty.
        val ok = Utils.parseStatusLine("HTTP/1.1 200 OK")
        assertEquals(Triple(Protocol.HTTP_1_1, 200, "OK"), Triple(ok.protocol, ok.code, ok.message))
        val notFound = Utils.parseStatusLine("HTTP/1.0 404")
        assertEquals(Triple(Protocol.HTTP_1_0, 404, ""), Triple(notFound.protocol, notFound.code, notFound.message))
        // An ICY status line is read as HTTP/1.0.
        assertEquals(Protocol.HTTP_1_0, Utils.parseStatusLine("ICY 200 OK").protocol)
        // The rejected lines have an unknown minor version, a four-digit code, a non-numeric code,
        // no code at all, or an unknown protocol.
        for (line in listOf("HTTP/1.2 200 OK", "HTTP/1.1 2000", "HTTP/1.1 2x0 OK", "HTTP/1.1", "SPDY 200 OK")) {
            assertThrows(line, ProtocolException::class.java) { Utils.parseStatusLine(line) }
        }
    }

    @Test
    fun encodesRequestBodiesInTheDeclaredCharset() {
        fun bytes(body: okhttp3.RequestBody) = Buffer().also(body::writeTo).readByteArray()
        // With no media type, the text is encoded as UTF-8, so é takes two bytes, and no content
        // type is set.
        val plain = Utils.createRequestBody("é", null)
        assertEquals(null, plain.contentType())
        assertEquals(2, bytes(plain).size)
        val json = Utils.createRequestBody("{}", "application/json".toMediaType())
        // A JSON type given without a charset gets charset=utf-8 added.
        assertEquals("application/json; charset=utf-8", json.contentType().toString())
        val latin = Utils.createRequestBody("é", "text/plain; charset=iso-8859-1".toMediaType())
        assertEquals("text/plain; charset=iso-8859-1", latin.contentType().toString())
        // A declared ISO-8859-1 charset is honoured: é becomes the single byte 0xE9, and the
        // reported length is 1.
        assertEquals(listOf(0xE9.toByte()), bytes(latin).toList())
        assertEquals(1L, latin.contentLength())
    }

    @Test
    fun buildsJsonAndLazyValues() {
        val lenient = Utils.buildJson { isLenient = true }
        // Lenient mode accepts the unquoted key; the element's text after the colon, without the
        // closing brace, is the value 1.
        assertEquals("1", lenient.parseToJsonElement("{a: 1}").toString().substringAfter(':').trimEnd('}'))
        assertFalse(lenient.configuration.prettyPrint)
        // The default Json rejects the same input, which shows that the builder changed the
        // configuration.
        assertThrows(Exception::class.java) { Json.parseToJsonElement("{a: 1}") }

        var runs = 0
        val guarded = Utils.createLazy { ++runs }
        val unguarded = Utils.createLazy(LazyThreadSafetyMode.NONE) { ++runs }
        // Neither factory runs until value is read.
        assertEquals(0, runs)
        // The guarded lazy runs once and caches 1. The NONE lazy then runs the shared counter
        // again and gets 2.
        assertEquals(listOf(1, 1, 2), listOf(guarded.value, guarded.value, unguarded.value))
    }

    @Test
    fun keepsOneListenerHolderPerView() {
        val view = View(context)
        val holder = Utils.getListenerHolder(view)
        // The holder is made once and stored as a view tag, and later calls return that same
        // object.
        assertSame(holder, Utils.getListenerHolder(view))
        assertSame(holder, view.getTag(ir.dalnofen.telo.receiver.R.id.pooling_container_listener_holder_tag))
        view.setTag(2131361914, "other")
        assertThrows(ClassCastException::class.java) { Utils.getListenerHolder(view) }
    }

    @Test
    fun scrollsAgainstTheLayoutUnlessHorizontalInRtl() {
        val state = object : ScrollableState {}
        // Composes the modifier inside a screen built from the given context, so the layout
        // direction comes from that context, then returns the modifier's single Scrollable
        // element.
        fun scrollable(layoutContext: android.content.Context, orientation: Orientation): Scrollable {
            var modifier: Modifier = Modifier
            ComposeScreen.compose(layoutContext) {
                modifier = Utils.scrollableWithOverscroll(Modifier, state, orientation, true, false, null, null)
            }.root
            return modifier.elements().filterIsInstance<Scrollable>().single()
        }
        // A Persian locale makes this configuration right-to-left.
        val rtl = context.createConfigurationContext(Configuration(context.resources.configuration).apply { setLayoutDirection(Locale("fa")) })
        val ltrHorizontal = scrollable(context, Orientation.Horizontal)
        // Scrolling is reversed for horizontal in left-to-right and for vertical in either
        // direction, but not for horizontal in right-to-left.
        assertTrue(ltrHorizontal.reverseDirection)
        assertSame(state, ltrHorizontal.state)
        assertTrue((ltrHorizontal.overscrollEffect as y.m_2).context === context)
        assertFalse(scrollable(rtl, Orientation.Horizontal).reverseDirection)
        assertTrue(scrollable(rtl, Orientation.Vertical).reverseDirection)
    }

    @Test
    fun fitsTheDecorToTheSystemWindowsOrSetsTheLegacyFlags() {
        val window = Robolectric.buildActivity(Activity::class.java).setup().get().window
        // At the default SDK level, the setting is read back from the window itself.
        Utils.setDecorFitsSystemWindows(window, false)
        assertFalse(window.decorFitsSystemWindows())
        Utils.setDecorFitsSystemWindows(window, true)
        assertTrue(window.decorFitsSystemWindows())

        val sdk = Build.VERSION.SDK_INT
        // Forcing SDK_INT to 29 exercises the legacy path, where fitting is expressed through
        // systemUiVisibility flags.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 29)
        try {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
            Utils.setDecorFitsSystemWindows(window, false)
            // The low-profile bit 0x1 is kept and 0x700 is ORed in. Passing true afterwards clears
            // those bits again and leaves only low profile.
            assertEquals(0x701, window.decorView.systemUiVisibility)
            Utils.setDecorFitsSystemWindows(window, true)
            assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE, window.decorView.systemUiVisibility)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun setsTheLineHeightThroughExtraSpacing() {
        val view = TextView(context).apply { textSize = 20f }
        // The font's natural line height in pixels, taken from the paint's font metrics.
        val font = view.paint.getFontMetricsInt(null)
        Utils.setLineHeight(view, font + 4)
        // The target height is reached by setting extra spacing to the difference, here 4, with
        // the multiplier reset to 1.
        assertEquals(4f, view.lineSpacingExtra)
        assertEquals(1f, view.lineSpacingMultiplier)
        view.setLineSpacing(7f, 1f)
        Utils.setLineHeight(view, font)
        // Asking for exactly the font height leaves the existing extra spacing of 7 in place.
        assertEquals(7f, view.lineSpacingExtra)
        // A negative height is rejected.
        assertThrows(IllegalArgumentException::class.java) { Utils.setLineHeight(view, -1) }
    }
}
