/*
 * The call operations that go to the server over the hub connection, each on one session: answer,
 * decline and end (DtmfSender sends digits over connection too). The in-call screen's decline and
 * end buttons reach them under the names its callers use, observeSession and refreshSession.
 */
package app.calls

import app.hub.HubClient

class CallHub(val connection: HubClient) {
    suspend fun answerSession(callId: Int) = connection.invokeServerMethod("AnswerCall", callId)

    /** Declines the ringing session. */
    suspend fun observeSession(callId: Int) = connection.invokeServerMethod("DeclineCall", callId)

    /** Ends the session. */
    suspend fun refreshSession(callId: Int) = connection.invokeServerMethod("EndCall", callId)
}
