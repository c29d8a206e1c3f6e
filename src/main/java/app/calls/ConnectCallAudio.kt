/*
 * Joins the media room for one call session while holding the manager's mutex, and publishes each
 * stage to the shared status: a reset status, then either connected with its mute state or an
 * error.
 */
package app.calls

import android.util.Log

import io.livekit.android.LiveKit

import kotlinx.coroutines.sync.withLock

internal class ConnectCallAudio(
    private val manager: CallAudioManager,
    private val sessionId: Int,
) {
    suspend fun run() {
        manager.mutex.withLock {
            // Already joined this session's room.
            if (manager.status.value.sessionId == sessionId && manager.room != null) return@withLock
            // Drops any room left from another session before a fresh status replaces the old one.
            CallAudioManager.releaseRoom(manager)
            manager.status.value = CallAudioStatus(sessionId = sessionId)

            try {
                val mediaToken = manager.receiverApi.requestMediaToken(sessionId)
                val room = LiveKit.create(manager.context.applicationContext)
                // Stored before connecting so the catch block's release can also tear down a room
                // that failed partway.
                manager.room = room
                val url = CallAudioManager.normalizeUrl(manager, mediaToken.url)
                room.connect(url, mediaToken.token)

                // A microphone failure is only logged, so the call still counts as connected.
                val microphoneResult = runCatching { room.localParticipant.setMicrophoneEnabled(true) }
                microphoneResult.exceptionOrNull()?.let { error ->
                    Log.w("CallAudio", "microphone unavailable: ${error.message}")
                }
                // If enabling the microphone threw, getOrDefault(false) gives false, so muted
                // becomes true.
                manager.status.value = CallAudioStatus(
                    sessionId = sessionId,
                    connected = true,
                    muted = !microphoneResult.getOrDefault(false),
                )
            } catch (error: Exception) {
                Log.e("CallAudio", "call audio failed for $sessionId", error)
                CallAudioManager.releaseRoom(manager)
                manager.status.value = CallAudioStatus(
                    sessionId = sessionId,
                    error = error.message ?: error.javaClass.simpleName,
                )
            }
        }
    }
}
