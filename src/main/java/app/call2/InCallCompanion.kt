/*
 * InCallActivity's companion: the intent that opens the in-call screen for a call, under both names
 * its callers use; incoming asks the screen to answer the call as it opens.
 */
package app.call2

import android.content.Context
import android.content.Intent
import ir.dalnofen.telo.receiver.ui.calls.InCallActivity

open class InCallCompanion {
    fun createIntent(context: Context, callId: Int, incoming: Boolean): Intent =
        Intent(context, InCallActivity::class.java).putExtra(EXTRA_CALL_ID, callId).putExtra(EXTRA_INCOMING, incoming)

    fun newIntent(context: Context, callId: Int, incoming: Boolean): Intent = createIntent(context, callId, incoming)

    companion object {
        const val EXTRA_CALL_ID = "callId"
        const val EXTRA_INCOMING = "incoming"
    }
}
