/*
 * Releases the room under the same mutex that connecting holds.
 */
package app.calls

import kotlinx.coroutines.sync.withLock

internal class DisconnectCallAudio(private val manager: CallAudioManager) {
    suspend fun run() {
        manager.mutex.withLock { CallAudioManager.releaseRoom(manager) }
    }
}
