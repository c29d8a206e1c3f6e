/*
 * The start: runs the app the way a phone does, with Robolectric as the host, and prints what it
 * did. Run it with `mvn -q -Pstart test` (README). The stand-in server starts first on 127.0.0.1
 * and the server-URL setting points at it; the app then starts with that setting.
 */
import android.app.NotificationManager
import ir.dalnofen.telo.receiver.TeloReceiverApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.TeloServer

@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = TeloServer.start()
        val app = RuntimeEnvironment.getApplication() as TeloReceiverApp
        app.container.settings.prefs.edit().putString("server_url", server.url).commit()
        println("stand-in server started on 127.0.0.1; server URL setting points at it")
        app.onCreate()
        val channels = app.getSystemService(NotificationManager::class.java)!!.notificationChannels
        println("TeloReceiverApp started; notification channels: " + channels.joinToString { it.id })
        println("paired: " + (app.container.settings.readSettings().pairingId > 0) +
            "; service started: " + (shadowOf(app).nextStartedService?.component?.className ?: "none"))
        server.stop()
    }
}
