/*
 * Owns the LiveKit room of the call whose audio the app holds, and its status: connect joins a
 * session's room with the media token the server gives, disconnect leaves it; both run on scope.
 */
package app.calls

import android.content.Context
import app.api.normalizeBaseUrl
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import receiver.data.remote.ReceiverApi

class CallAudioManager(val context: Context, val receiverApi: ReceiverApi) {
    val mutex = Mutex()
    @JvmField val status = MutableStateFlow(CallAudioStatus())
    @JvmField var room: Room? = null
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun connect(sessionId: Int) = scope.launch { ConnectCallAudio(this@CallAudioManager, sessionId).run() }

    fun disconnect() = scope.launch { DisconnectCallAudio(this@CallAudioManager).run() }

    companion object {
        /** Leaves the room, if any, and resets the status to no session. */
        @JvmStatic
        fun releaseRoom(manager: CallAudioManager) {
            manager.room?.disconnect()
            manager.room = null
            manager.status.value = CallAudioStatus()
        }

        /** The room's address as LiveKit takes it: the server's http(s) scheme becomes ws(s). */
        @JvmStatic
        fun normalizeUrl(manager: CallAudioManager, url: String): String =
            normalizeBaseUrl(url).replaceFirst(Regex("^http"), "ws")
    }
}
