/*
 * The dialer tab (compiled-form entry, with composer and flags): the number typed so far, a choice
 * of line when there are several, the last failure, the keypad (KeypadLayout, up to 20 digits),
 * and the delete and call buttons. Calling hands the chosen line and the digits to state.onCall.
 */
package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Backspace
import androidx.compose.material.icons.rounded.Call
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.call2.CallsUiState
import app.home.StateAction
import app.home.StateSetter
import app.ui.components.KeypadLayout
import app.ui.util.ScreenHeader
import dialer.DialerState
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.data.api.dto.SimLineDto

fun DialerScreen(state: DialerState, expanded: Boolean, composer: Composer, changed: Int) {
    // calls is cast to CallsUiState; its lines decide below whether the line chips are shown.
    val calls = a.a_2.p(state.calls.state, composer).value as CallsUiState
    val digits = state.digits.value as String
    Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        ScreenHeader(stringResource(R.string.tab_dialer), null)
        // With zero or one line no chips appear, so onCall receives whatever state.line already
        // holds, possibly null.
        if (calls.lines.size > 1) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (line in calls.lines as List<SimLineDto>) {
                    // A chip is selected when state.line holds that line's id; tapping stores the
                    // id through StateSetter.
                    FilterChip(selected = state.line.value == line.id, onClick = { StateSetter(state.line, 2)(line.id) }) { Text(line.displayName) }
                }
            }
        }
        // U+2066 and U+2069 are the Unicode left-to-right isolate and pop-isolate marks, so the
        // digits and a leading + read left to right inside a right-to-left layout.
        Text("\u2066$digits\u2069", style = MaterialTheme.typography.headlineMedium)
        (state.status.value as String?)?.let { Text(it, Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.error) }
        // The keypad writes state.digits through a StateSetter; this screen only reads the result.
        KeypadLayout.Keypad(0, StateSetter(state.digits, 3), composer, Modifier)
        Row(horizontalArrangement = Arrangement.spacedBy(24.dp), verticalAlignment = Alignment.CenterVertically) {
            // The button is disabled while no digit is typed. It passes the digits as read at this
            // composition, together with the chosen line id or null.
            Button(onClick = { state.onCall(state.line.value as Int?, digits) }, enabled = digits.isNotEmpty()) {
                Icon(Icons.Rounded.Call, stringResource(R.string.dialer_call))
            }
            // The backspace button runs StateAction over state.digits.
            IconButton(onClick = StateAction(state.digits, 1)) {
                Icon(Icons.AutoMirrored.Rounded.Backspace, stringResource(R.string.dialer_delete))
            }
        }
    }
}
