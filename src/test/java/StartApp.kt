/*
 * The start: runs the app the way a phone does, with Robolectric as the host, and prints what it
 * did. Run it with `mvn -q -Pstart test` (README).
 */
import android.app.NotificationManager
import ir.dalnofen.telo.receiver.TeloReceiverApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as TeloReceiverApp
        val channels = app.getSystemService(NotificationManager::class.java)!!.notificationChannels
        println("TeloReceiverApp started; notification channels: " + channels.joinToString { it.id })
        println("paired: " + (app.container.settings.readSettings().pairingId > 0) +
            "; service started: " + (shadowOf(app).nextStartedService?.component?.className ?: "none"))
    }
}
