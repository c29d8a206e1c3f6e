/*
 * What the dialer keeps between passes: the digits typed (a String), the chosen line's id (an Int,
 * null for the gateway's default), and the last failure to place a call (a String or null, which
 * the placing job writes). calls gives the lines; onCall places a call (lineId, number), e.g. a
 * RequestCallAction built with status.
 */
package dialer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.call2.CallsViewModel

class DialerState(
    val calls: CallsViewModel,
    val status: MutableState<Any?>,
    val onCall: (Int?, String) -> Unit,
) {
    val digits: MutableState<Any?> = mutableStateOf("")
    val line: MutableState<Any?> = mutableStateOf(null)
}
