/*
 * Suspends while the app container's call hub observes the session for this activity's call id.
 */
package app.call2

import ir.dalnofen.telo.receiver.ui.calls.InCallActivity

/** Observes the current call's session through the call hub. */
class CallSessionObserver(private val activity: InCallActivity) {

    suspend fun observe() {
        activity.appContainer().callHub.observeSession(activity.callId)
    }
}
