/*
 * Checks what the application does on start: it registers its notification channels, and it starts
 * ReceiverService only once a pairing is stored.
 */
package ir.dalnofen.telo.receiver

import android.app.NotificationManager
import ir.dalnofen.telo.receiver.service.ReceiverService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Robolectric creates the application before each test, so onCreate has already run with no
     * pairing stored.
     */
    private val app get() = RuntimeEnvironment.getApplication() as TeloReceiverApp

    @Test
    fun startRegistersChannelsAndStartsTheServiceOnlyWhenPaired() {
        val channels = app.getSystemService(NotificationManager::class.java)!!.notificationChannels
        assertEquals(
            setOf("telo_connection", "telo_incoming_call", "telo_ongoing_call", "telo_messages", "telo_relayed"),
            channels.map { it.id }.toSet(),
        )
        assertEquals("Messages", channels.first { it.id == "telo_messages" }.name)
        // With no pairing stored, the start asked for no service.
        assertNull(shadowOf(app).nextStartedService)

        // commit() writes synchronously, so the onCreate called by hand next already sees the
        // pairing.
        app.container.settings.prefs.edit().putInt("pairing_id", 7).commit()
        app.onCreate()
        assertEquals(ReceiverService::class.java.name, shadowOf(app).nextStartedService.component?.className)
    }
}
