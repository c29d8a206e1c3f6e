/*
 * Exercises DelegatingFunction, DelegatingBiFunction and DelegatingProperty, each built with a
 * receiver and a case index, and checks the effect each case has on its receiver. The cases cover
 * listener registration and focus moves on a view, key handling on a text field, reading a layout
 * direction or a snapshot state's value, failing a coroutine job with an error, and a check over
 * serial descriptor elements. A Robolectric activity supplies the context and window that the view
 * cases need.
 */
package app.call

import E0.B_2
import android.app.Activity
import android.content.res.Configuration
import android.view.KeyEvent
import android.view.View
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.LayoutDirection
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DelegatingLibraryCasesTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Only the receiver and the last argument, the case index, vary. The arity, name and signature
     * are fixed, so the case alone selects the delegated call under test.
     */
    private fun function(receiver: Any?, case: Int) = DelegatingFunction(1, receiver, Any::class.java, "f", "f(Ljava/lang/Object;)", 0, case)

    private fun biFunction(receiver: Any?, case: Int) = DelegatingBiFunction(2, receiver, Any::class.java, "f", "f(Ljava/lang/Object;Ljava/lang/Object;)", 0, case)

    /** A compose view on screen holding two focusable children. */
    private fun composeView(): Pair<B_2, List<View>> {
        val view = B_2(activity)
        // Both children are focusable, also in touch mode, so requestFocus can succeed on them.
        val children = List(2) { View(activity).apply { isFocusable = true; isFocusableInTouchMode = true }.also(view::addView) }
        activity.setContentView(view)
        return view to children
    }

    @Test
    fun registersAnEndOfChangesListener() {
        val view = B_2(activity)
        val listener = {}
        function(view, 0)(listener)
        assertTrue(view.s0.i(listener))
    }

    @Test
    fun movesFocusInsideTheComposeViewAndOutOfIt() {
        val (view, children) = composeView()
        children[0].requestFocus()
        // Case 1 is expected to move focus from the first child to the second and report true.
        // With another argument it reports false, and with a third it must throw.
        assertEquals(true, function(view, 1)(l0.b_2(1)))
        assertTrue(children[1].isFocused)
        assertEquals(false, function(view, 1)(l0.b_2(7)))
        assertThrows(IllegalStateException::class.java) { function(view, 1)(l0.b_2(9)) }

        // Focus coming in from above lands on the first child.
        assertEquals(true, biFunction(view, 0)(l0.b_2(6), m0.d_2(0f, 0f, 10f, 10f)))
        assertTrue(children[0].isFocused)
        // With a null second argument, the two-argument case 0 reports false.
        assertEquals(false, biFunction(view, 0)(l0.b_2(9), null))
    }

    @Test
    fun typesPrintableKeysAndRunsKeyCommands() {
        val sent = mutableListOf<Any?>()
        fun field(editable: Boolean, command: Int) =
            I.m0_2({ sent += it }, { command }, editable, S0.z_2("", 0L), null, { null }, h = I.m0_2.Undo())

        val editable = field(true, 0)
        assertEquals(true, function(editable, 2)(v0.b_2(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A))))
        assertEquals("a", editable.c.a)
        val readOnly = field(false, 0)
        assertEquals(false, function(readOnly, 2)(v0.b_2(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A))))
        assertEquals("", readOnly.c.a)
        // Only the editable field's key press adds an entry to sent, hence one entry after both
        // presses.
        assertEquals(1, sent.size)

        // A command key runs its command (this one leaves everything as it was) and marks the undo state.
        val moving = field(false, 1)
        assertEquals(false, function(moving, 2)(v0.b_2(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))))
        assertTrue(moving.h!!.f)
        val deleting = field(false, 20)
        assertEquals(false, function(deleting, 2)(v0.b_2(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))))
        // With command 20 the undo marker stays false, and neither command key adds to sent.
        assertFalse(deleting.h!!.f)
        assertEquals(1, sent.size)
    }

    @Test
    fun propertyReadsTheViewsLayoutDirectionOrTheStatesValue() {
        // The Persian locale gives the configuration a right-to-left layout direction, which case
        // 0 of the property must report as Rtl.
        val persian = Configuration(activity.resources.configuration).apply { setLayoutDirection(Locale("fa")) }
        val view = B_2(activity.createConfigurationContext(persian))
        assertEquals(LayoutDirection.Rtl, DelegatingProperty(0, 0, B_2::class.java, view, "layoutDirection", "getLayoutDirection()").get())

        val state = mutableStateOf<Any?>("a")
        val value = DelegatingProperty(0, 1, SnapshotMutableStateImpl::class.java, state, "value", "getValue()Ljava/lang/Object;")
        // The state changes after the property is built, so get must read the current value, not
        // one captured when the property was made.
        state.value = "b"
        assertEquals("b", value.get())
    }

    @Test
    fun failsTheCoroutineWithTheError() {
        val job = Job()
        val error = IOException("lost")
        function(X3.e0_2(job), 3)(error)
        var cause: Throwable? = null
        // invokeOnCompletion on a job that has already completed runs its handler at once, so
        // cause is set before the assertions.
        job.invokeOnCompletion { cause = it }
        assertTrue(job.isCancelled)
        assertSame(error, cause)
    }

    @Test
    fun marksOnlyRequiredNullableElementsAsReadIfAbsent() {
        val descriptor = buildClassSerialDescriptor("Sample") {
            element<String?>("required")
            element<String?>("optional", isOptional = true)
            element<Int>("number")
        }
        val marker = m4.j_2()
        // Only element 0, which is nullable and not optional, yields true. The optional element
        // and the non-nullable Int yield false.
        assertEquals(listOf(true, false, false), (0..2).map { biFunction(marker, 1)(descriptor, it) })
        assertFalse(marker.b)
        biFunction(marker, 1)(descriptor, 0)
        assertTrue(marker.b)
    }
}
