package app.call

import E0.B_2
import android.content.res.Configuration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DelegatingCasesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun propertyReadsTheViewsLayoutDirectionOrTheStatesValue() {
        val persian = Configuration(context.resources.configuration).apply { setLayoutDirection(Locale("fa")) }
        val view = B_2(context.createConfigurationContext(persian))
        assertEquals(Y0.k.Rtl, DelegatingProperty(0, 0, B_2::class.java, view, "layoutDirection", "getLayoutDirection()").get())

        val state = U.Z_2("a")
        val value = DelegatingProperty(0, 1, U.Z_2::class.java, state, "value", "getValue()Ljava/lang/Object;")
        state.value = "b"
        assertEquals("b", value.get())
    }
}
