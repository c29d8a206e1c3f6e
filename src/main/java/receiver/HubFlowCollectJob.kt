/*
 * Suspends while collecting the hub client's event flow, routing each event into this service
 * until collection ends or is cancelled.
 */
package receiver

import ir.dalnofen.telo.receiver.service.ReceiverService

suspend fun ReceiverService.collectHubEvents() {
    appComponent.hubClient.eventFlow.collect(HubEventCollector(this))
}
