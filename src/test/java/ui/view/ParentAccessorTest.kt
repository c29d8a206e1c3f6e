/*
 * Checks that ParentAccessor gives the direct parent of a view nested in a FrameLayout, and null
 * for a view that has no parent.
 */
package ui.view

import android.widget.FrameLayout
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ParentAccessorTest {
    @Test
    fun givesTheParentOfAParent() {
        val context = RuntimeEnvironment.getApplication()
        val outer = FrameLayout(context)
        val inner = FrameLayout(context).also { outer.addView(it) }
        assertSame(outer, ParentAccessor(inner))
        assertNull(ParentAccessor(outer))
    }
}
