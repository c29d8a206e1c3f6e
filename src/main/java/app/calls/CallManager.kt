/*
 * Holds the call session the hub last reported; active is its read-only view. An ended session
 * stays shown briefly, then ClearStaleCallSession clears it unless another session took its place.
 */
package app.calls

import ir.dalnofen.telo.receiver.data.api.dto.CallSessionDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CallManager {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val callSessionState = MutableStateFlow<CallSessionDto?>(null)
    val active: StateFlow<CallSessionDto?> = callSessionState.asStateFlow()

    fun update(call: CallSessionDto) {
        callSessionState.value = call
        if (call.endedAt != null) scope.launch { ClearStaleCallSession(this@CallManager, call).run() }
    }
}
