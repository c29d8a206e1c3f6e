/*
 * Waits 1.8 seconds, then clears the shared call session only if it still holds this session's id.
 */
package app.calls

import ir.dalnofen.telo.receiver.data.api.dto.CallSessionDto

import kotlinx.coroutines.delay

internal class ClearStaleCallSession(
    private val manager: CallManager,
    private val session: CallSessionDto,
) {
    suspend fun run() {
        delay(1800)
        if (manager.callSessionState.value?.id == session.id) manager.callSessionState.value = null
    }
}
