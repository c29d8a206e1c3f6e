/*
 * Gives each server-backed test a fresh TeloServer with the app's server_url preference pointing
 * at it, plus helpers to pair the app and to wait for results that arrive asynchronously. waitFor
 * runs the main looper while it polls, so work the app posts there gets done during the wait.
 */
package ir.dalnofen.telo.receiver

import android.os.Looper
import ir.dalnofen.telo.receiver.data.api.dto.EnrollRequest
import ir.dalnofen.telo.receiver.data.api.dto.EnrollResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.TeloServer

/** Starts the stand-in server for each test and points the app's server setting at it. */
abstract class ServerTestBase {
    lateinit var server: TeloServer
    /**
     * A getter, so each use reads the current application instance.
     */
    val app get() = RuntimeEnvironment.getApplication() as TeloReceiverApp

    @Before
    fun startServer() {
        server = TeloServer.start()
        // commit() stores synchronously, so code that runs right after sees the new URL.
        app.container.settings.prefs.edit().putString("server_url", server.url).commit()
    }

    @After
    fun stopServer() = server.stop()

    fun enrollRequest(code: String = "PAIR-1234") = EnrollRequest(code, "receiver", "Phone", "android", "15", "1.0", "hw-1")

    /**
     * Enrols with the default code and saves the response as the app's pairing; the same code is
     * refused a second time.
     */
    fun pair(): EnrollResponse = runBlocking { app.container.receiverApi.enroll(server.url, enrollRequest()) }
        .also { app.container.savePairing(server.url, it) }

    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // fail throws, which ends the loop after ten seconds.
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            // Runs the main-thread tasks that are due, so work the app posts there can make the
            // condition true.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
