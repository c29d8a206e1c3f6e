/*
 * The one settings store: SharedPreferences, read into ReceiverSettings and published on settings.
 */
package receiver.settings

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow

class SettingsStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("telo_settings", Context.MODE_PRIVATE)

    val settings: MutableStateFlow<ReceiverSettings> = MutableStateFlow(readSettings())

    fun readSettings(): ReceiverSettings = ReceiverSettings(
        pairingId = prefs.getInt("pairing_id", 0),
        serverUrl = prefs.getString("server_url", "") ?: "",
        userDisplayName = prefs.getString("user_display_name", null),
        useLightTheme = prefs.getBoolean("light_theme", false),
        useSystemRingtone = prefs.getBoolean("system_ringtone", false),
    )
}
