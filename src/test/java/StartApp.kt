/*
 * The start: runs the app the way a phone does, with Robolectric as the host, and prints what it
 * did. Run it with `mvn -q -Pstart test` (README). The stand-in server starts first on 127.0.0.1
 * and the server-URL setting points at it; the app then starts with that setting and the launcher
 * activity that the manifest names shows its screen. The start then pairs from that screen with
 * the server's pairing link held in front of the (stand-in) camera, starts the service as the
 * phone does, and prints the screen again.
 */
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.ComposeScreen
import app.hub.ConnectionState
import ir.dalnofen.telo.receiver.TeloReceiverApp
import ir.dalnofen.telo.receiver.service.ReceiverService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scanner.QrScanner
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

        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, launcher.setClassName(app, name)).setup().get()
        val screen = ComposeScreen.of(activity)
        println("launcher activity $name shows:\n" + screen.dump())

        QrScanner.inView = "telo://pair?server=${server.url}&code=PAIR-1234&kind=receiver"
        println("pairing: the camera sees ${QrScanner.inView}; pressing \"Scan pairing code\"")
        screen.click("Scan pairing code")
        waitFor { shadowOf(app).peekNextStartedService() != null }
        val service = Robolectric.buildService(ReceiverService::class.java, shadowOf(app).nextStartedService).create()
        waitFor { app.container.hubClient.stateView.value == ConnectionState.CONNECTED && screen.exists("Online") }
        println("paired as device ${app.container.settings.readSettings().pairingId}; ReceiverService running, hub connected. The screen shows:\n" + screen.dump())
        service.destroy()
        server.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        check(condition()) { "the start timed out" }
    }
}
