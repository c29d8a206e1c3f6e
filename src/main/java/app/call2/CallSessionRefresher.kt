/*
 * Suspends while the app container's call hub refreshes the session for this activity's call id.
 */
package app.call2

import ir.dalnofen.telo.receiver.ui.calls.InCallActivity

/** Refreshes the current call's session through the call hub. */
class CallSessionRefresher(private val activity: InCallActivity) {

    suspend fun refresh() {
        activity.appContainer().callHub.refreshSession(activity.callId)
    }
}
