/*
 * Combines hub state, pending actions and active calls into a Triple and hands each combination to
 * CallNotificationCollector. Nothing is emitted until all three flows have produced a value; after
 * that, any change re-emits.
 */
package receiver

import app.call.CallNotificationCollector
import ir.dalnofen.telo.receiver.service.ReceiverService
import kotlinx.coroutines.flow.combine

suspend fun ReceiverService.startServices() {
    combine(
        appComponent.hubClient.stateView,
        appComponent.actions.pending,
        appComponent.calls.active,
        ::Triple,
    ).collect(CallNotificationCollector(this))
}
