/*
 * The in-call screen's composables. CallScreen takes its callbacks by the positions its callers
 * (CallScreenContent, CallScreenUpdate) give them: answer, decline, end, the microphone toggle, the
 * speaker toggle, and a dialpad key.
 */
package app.calls.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Call
import androidx.compose.material.icons.rounded.CallEnd
import androidx.compose.material.icons.rounded.MicOff
import androidx.compose.material.icons.rounded.VolumeUp
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import app.call2.CallSessionPoller
import app.calls.CallAudioStatus
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.data.api.dto.CallSessionDto
import java.time.Instant

object CallComposables {
    /**
     * The call [session] (null once it is gone) shown as [label], with its state, how long it has
     * been answered and any audio error. While it rings and this screen has not joined it ([active] false) it offers answer and
     * decline, else end, mute and speaker; the dialpad's keys show while [dialpad] is set.
     */
    @JvmStatic
    fun CallScreen(
        session: CallSessionDto?,
        label: String?,
        audio: CallAudioStatus,
        active: Boolean,
        dialpad: Boolean,
        onAnswer: () -> Any?,
        onDecline: () -> Any?,
        onEnd: () -> Any?,
        onMute: () -> Any?,
        onSpeaker: () -> Any?,
        onKey: (Any?) -> Any?,
    ) {
        Column {
            Text(label ?: stringResource(R.string.incall_ended))
            Text(stringResource(stateText(session?.state)))
            // The time since the call was answered, counted while it is active.
            val now = remember { U.e0_2(System.currentTimeMillis()) }
            LaunchedEffect(session) { if (session != null) CallSessionPoller(session, now).poll() }
            session?.answeredAt?.takeIf { session.state == "active" }?.let { answered ->
                val seconds = maxOf(0L, (now.value as Long - Instant.parse(answered).toEpochMilli()) / 1000)
                Text("%d:%02d".format(seconds / 60, seconds % 60))
            }
            audio.error?.let { Text(it) }
            if (session?.state == "ringing" && !active) {
                Row {
                    ControlButton(Icons.Rounded.Call, stringResource(R.string.incall_answer), false, onAnswer)
                    ControlButton(Icons.Rounded.CallEnd, stringResource(R.string.incall_decline), false, onDecline)
                }
            } else if (session != null) {
                Row {
                    ControlButton(Icons.Rounded.CallEnd, stringResource(R.string.incall_end), false, onEnd)
                    ControlButton(Icons.Rounded.MicOff, stringResource(R.string.incall_mute), audio.muted, onMute)
                    ControlButton(Icons.Rounded.VolumeUp, stringResource(R.string.incall_speaker), audio.speaker, onSpeaker)
                }
            }
            if (dialpad) {
                for (row in listOf("123", "456", "789", "*0#")) Row { for (key in row) Button({ onKey(key) }) { Text(key.toString()) } }
            }
        }
    }

    private fun stateText(state: String?) = when (state) {
        "ringing" -> R.string.incall_ringing
        "dialing" -> R.string.incall_dialing
        "active" -> R.string.incall_active
        else -> R.string.incall_ended
    }

    /** A round control showing [icon] and [label], checked while [checked]. */
    @JvmStatic
    fun ControlButton(icon: ImageVector, label: String, checked: Boolean, onClick: () -> Any?) {
        Column {
            IconToggleButton(checked, { onClick() }) { Icon(icon, label) }
            Text(label)
        }
    }
}
