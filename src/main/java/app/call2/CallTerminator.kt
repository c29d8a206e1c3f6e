/*
 * Delegates entirely to the activity's collectCallState, so terminate completes or throws exactly
 * as that call does.
 */
package app.call2

import ir.dalnofen.telo.receiver.ui.calls.InCallActivity

/** Suspends in the activity's call-state collection, which never returns normally. */
class CallTerminator(private val activity: InCallActivity) {
    suspend fun terminate() {
        activity.collectCallState()
    }
}
