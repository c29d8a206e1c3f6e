/*
 * Drives a small Compose screen in a Robolectric activity to show that a button click changes
 * remembered state and that the recomposed text and badge follow it. The button's onClick calls
 * StateSetter with the state and the character '7', and the badge is given the string's length.
 * Each click therefore adds one digit and raises the badge number by one.
 */
package app.ui

import android.app.Activity
import androidx.activity.compose.setContent
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.test.ComposeScreen
import app.home.BadgeContent
import app.home.StateSetter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import v3.ButtonLabelContent

@RunWith(RobolectricTestRunner::class)
class ComposeContentTest {
    @Test
    fun aPressedControlChangesRememberedStateAndTheScreenShowsIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContent {
            val digits = remember { mutableStateOf<Any?>("") }
            Text(digits.value as String)
            OutlinedButton(onClick = { StateSetter(digits, 3)('7') }) {
                with(ButtonLabelContent.OutlinedRetryButton) { invoke() }
            }
            BadgeContent((digits.value as String).length, 1)(null, currentComposer, 0)
        }
        val screen = ComposeScreen.of(activity)
        // Texts come out in composition order: the digits, then the button label, then the badge
        // count.
        assertEquals(listOf("", "Retry", "0"), screen.texts())

        screen.click("Retry")
        screen.click("Retry")
        assertEquals(listOf("77", "Retry", "2"), screen.texts())
        assertEquals("Badge", screen.find("2").parent!!.kind)
    }
}
