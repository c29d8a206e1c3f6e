/*
 * Checks enrolment against the server, by pairing code through pair and by e-mail and password,
 * along with the messages the API raises when the server refuses.
 */
package ir.dalnofen.telo.receiver

import app.api.ApiException
import ir.dalnofen.telo.receiver.data.api.dto.EnrollWithPasswordRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReceiverApiTest : ServerTestBase() {
    /**
     * Only the password changes between requests: "secret" is accepted below and "guess" is
     * refused.
     */
    private fun passwordRequest(password: String) =
        EnrollWithPasswordRequest("owner@example.com", password, "receiver", "Phone", "android", "15", "1.0", "hw-1")

    @Test
    fun enrolsByCodeOrPasswordKeepsThePairingAndReportsRefusals() = runBlocking {
        val api = app.container.receiverApi
        val byCode = pair()
        // The server maps the token it issued to the device it enrolled.
        assertEquals(byCode.deviceId, server.tokens[byCode.deviceToken])
        assertEquals(byCode.deviceId, app.container.settings.settings.value.pairingId)
        // The stored token and server setting now reach the authenticated calls.
        assertEquals(server.lines, api.getLines())

        val byPassword = api.enrollWithPassword(server.url, passwordRequest("secret"))
        assertEquals("Owner", byPassword.userDisplayName)

        val wrong = assertThrows(ApiException::class.java) { runBlocking { api.enrollWithPassword(server.url, passwordRequest("guess")) } }
        assertEquals("Wrong e-mail or password", wrong.message)
        // pair() has already used this code, so enrolling with it again is refused.
        val reused = assertThrows(ApiException::class.java) { runBlocking { api.enroll(server.url, enrollRequest()) } }
        assertEquals("Unknown or used pairing code", reused.message)
    }
}
