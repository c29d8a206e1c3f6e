/*
 * Checks the settings screen that a paired app reaches from its home. It covers the theme and
 * ringtone switches with their stored values, the language choice and the app locales, the device
 * card following hub state and pushed status, and the permission rows with the screens they open.
 * launch pairs first, builds MainActivity and opens Settings, keeping the activity for permission
 * callbacks. Robolectric records activity starts instead of showing them, and nextSettingsScreen
 * takes the action of the next recorded start.
 */
package ir.dalnofen.telo.receiver.ui

import android.Manifest
import android.app.LocaleManager
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.pm.PackageManager
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.ui.test.ComposeScreen
import app.hub.ConnectionState
import ir.dalnofen.telo.receiver.ServerTestBase
import ir.dalnofen.telo.receiver.data.api.dto.DeviceDto
import ir.dalnofen.telo.receiver.service.ReceiverService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The settings screen, opened from the home that the launcher activity shows once paired. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : ServerTestBase() {
    /**
     * Kept so the permission test can inspect the requests this activity makes and hand their
     * results back to it.
     */
    private lateinit var activity: MainActivity

    private fun launch(): ComposeScreen {
        // Pairing comes first, since only a paired app shows a home with Settings.
        pair()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return ComposeScreen.of(activity).also { it.click("Settings"); idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun ComposeScreen.switches() = nodes().filter { it.kind == "Switch" }

    /**
     * A row's status is the description on the last child of the row label's parent, such as
     * "Granted" or "Not granted".
     */
    private fun ComposeScreen.granted(row: String) = find(row).parent!!.children.last().description

    /**
     * nextStartedActivity removes the entry it returns, so successive calls see successive starts
     * and null means there is none left.
     */
    private fun nextSettingsScreen() = shadowOf(app).nextStartedActivity?.action

    @Test
    fun togglesPersistAndShow() {
        val screen = launch()
        // Dark mode is on while the light theme is not chosen.
        assertEquals(listOf(true, false), screen.switches().map { it.checked })
        screen.switches().forEach { it.click() }
        idle()
        assertEquals(listOf(false, true), screen.switches().map { it.checked })
        val stored = app.container.settings.readSettings()
        // Turning dark mode off stored useLightTheme as true, and the second switch stored the
        // ringtone setting.
        assertTrue(stored.useLightTheme && stored.useSystemRingtone)
        screen.switches()[0].click()
        idle()
        // Switching only the first one back leaves the ringtone switch on.
        assertEquals(listOf(true, true), screen.switches().map { it.checked })
        assertFalse(app.container.settings.readSettings().useLightTheme)
    }

    @Test
    fun theLanguageApplies() {
        val screen = launch()
        val locales = app.getSystemService(LocaleManager::class.java)!!
        assertEquals(true, screen.find("System").parent!!.selected)
        screen.click("Persian")
        idle()
        // Choosing a language sets the app locales through LocaleManager, here to the tag "fa".
        assertEquals("fa", locales.applicationLocales.toLanguageTags())
        assertEquals(true, screen.find("Persian").parent!!.selected)
        // A new activity reads the choice back, so it outlives the screen that made it.
        val again = ComposeScreen.of(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.click("Settings"); idle() }
        assertEquals(true, again.find("Persian").parent!!.selected)
        screen.click("System")
        idle()
        // Choosing System clears the app locale list, so the device language applies again.
        assertEquals("", locales.applicationLocales.toLanguageTags())
    }

    /**
     * Runs under the fa qualifier, so the device card's status line is formatted for that locale.
     */
    @Test
    @Config(qualifiers = "fa")
    fun theDeviceCardFollowsTheHubAndCopiesTheDeviceId() {
        val screen = launch()
        // Before any connection, the card shows the device offline and without details.
        assertTrue(screen.exists("Offline"))
        assertTrue(screen.exists("Waiting for device details"))
        // Retry asks for the service, which is then built here from that start request.
        screen.click("Retry")
        val service = Robolectric.buildService(ReceiverService::class.java, shadowOf(app).nextStartedService).create()
        waitFor("connection") { app.container.hubClient.stateView.value == ConnectionState.CONNECTED }
        server.setDeviceStatus(DeviceDto(1, "gateway", "Gateway", isOnline = true, batteryLevel = 80, networkType = "wifi"))
        // The status line joins the device name, the battery and the network type with middle
        // dots.
        waitFor("device status") { screen.exists("Gateway · Battery \u06f8\u06f0% · wifi") }
        assertTrue(screen.exists("Online"))
        // Once the device is connected and online, the card no longer offers Retry.
        assertFalse(screen.exists("Retry"))
        service.destroy()

        val id = app.container.settings.readSettings().pairingId.toString()
        screen.click("Device ID $id")
        // The id is copied as plain text, the same digits that appear in the label.
        assertEquals(id, app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun permissionRowsShowThePlatformsAnswersAndOpenTheirScreens() {
        // The platform answers are set before launch, so the rows show them from the start.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        val screen = launch()
        assertEquals("Not granted", screen.granted("Notifications"))
        assertEquals("Granted", screen.granted("Battery optimisation off"))

        screen.click("Notifications")
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // Robolectric records the permission request as an activity start with this action, and
        // this call takes that entry.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextSettingsScreen())
        // A denial sends the user on to the app's notification settings.
        activity.onRequestPermissionsResult(MainActivity.REQUEST_PERMISSION, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextSettingsScreen())
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
        // With notifications enabled and the permission granted, the row updates and no settings
        // screen opens.
        activity.onRequestPermissionsResult(MainActivity.REQUEST_PERMISSION, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        assertEquals("Granted", screen.granted("Notifications"))
        assertEquals(null, nextSettingsScreen())

        // Each remaining row opens its own system settings screen.
        screen.click("Full-screen call alerts")
        assertEquals(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, nextSettingsScreen())
        screen.click("Battery optimisation off")
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, nextSettingsScreen())
        screen.click("Open app settings")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextSettingsScreen())
    }
}
