/*
 * Loops while the session state equals "active", passing the current epoch milliseconds to the
 * sink's g once per second.
 */
package app.call2

import U.e0_2
import ir.dalnofen.telo.receiver.data.api.dto.CallSessionDto
import kotlinx.coroutines.delay

/**
 * Publishes the current time once a second while the session state is "active".
 */
class CallSessionPoller(
    private val session: CallSessionDto,
    private val sessionSink: e0_2,
) {
    suspend fun poll() {
        // The state is read again on every pass, and cancellation ends the loop during delay.
        while (session.state == "active") {
            val currentTime = System.currentTimeMillis()
            sessionSink.g(currentTime)
            delay(1000L)
        }
    }
}
