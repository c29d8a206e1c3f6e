/*
 * The app's own event bus: ReceiverService publishes what the hub pushed, the screens' view models
 * collect it. Events nobody collects are dropped.
 */
package realtime

import ir.dalnofen.telo.receiver.data.api.dto.CallSessionDto
import ir.dalnofen.telo.receiver.data.api.dto.SmsMessageDto
import kotlinx.coroutines.flow.MutableSharedFlow

class EventHub {
    val events = MutableSharedFlow<AppEvent>(extraBufferCapacity = 64)
}

sealed interface AppEvent {
    /** An SMS arrived. */
    data class SmsEvent(val message: SmsMessageDto) : AppEvent

    /** The lines may have changed (the hub connection came up). */
    object RefreshLines : AppEvent

    /** A message's status changed. */
    object RefreshMessages : AppEvent

    /** A call is ringing. */
    data class IncomingCall(val call: CallSessionDto) : AppEvent
}
