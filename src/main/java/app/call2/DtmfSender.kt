/*
 * Sends one digit, converted to a string, to the server together with the activity's call id,
 * suspending until the connection's invocation completes.
 */
package app.call2

import ir.dalnofen.telo.receiver.ui.calls.InCallActivity

/**
 * Handles sending a DTMF tone to the remote party.
 */
class DtmfSender(private val activity: InCallActivity, private val digit: Char) {
    suspend fun sendDtmf() {
        // Invoke the hub's "SendDtmf" method with the call id and the digit
        val container = activity.appContainer()
        container.callHub.connection.invokeServerMethod("SendDtmf", activity.callId, digit.toString())
    }
}
