/*
 * Turns the microphone on or off, and updates the muted status only if that call succeeds.
 */
package app.calls

import io.livekit.android.room.Room

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class SetMicrophoneEnabled(
    private val room: Room,
    private val muted: Boolean,
    private val manager: CallAudioManager,
) : suspend (CoroutineScope) -> Unit {
    /** Runs as a coroutine's block (AudioRouteToggle launches it). */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        runCatching { room.localParticipant.setMicrophoneEnabled(!muted) }.onSuccess {
            manager.status.update { it.copy(muted = muted) }
        }
    }
}
