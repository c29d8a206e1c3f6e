/*
 * Forwards every emitted hub event to the service's handle method, one at a time in emission
 * order.
 */
package receiver

import app.hub.HubEvent
import ir.dalnofen.telo.receiver.service.ReceiverService
import kotlinx.coroutines.flow.FlowCollector

class HubEventCollector(val service: ReceiverService) : FlowCollector<HubEvent> {
    override suspend fun emit(value: HubEvent) {
        service.handle(value)
    }
}
