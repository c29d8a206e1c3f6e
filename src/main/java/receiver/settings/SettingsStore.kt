/*
 * The one settings store: SharedPreferences, read into ReceiverSettings and published on settings.
 * It also keeps the gateway device's last pushed status.
 */
package receiver.settings

import android.content.Context
import android.content.SharedPreferences
import app.api.apiJson
import ir.dalnofen.telo.receiver.data.api.dto.DeviceDto
import kotlinx.coroutines.flow.MutableStateFlow

class SettingsStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("telo_settings", Context.MODE_PRIVATE)

    val settings: MutableStateFlow<ReceiverSettings> = MutableStateFlow(readSettings())

    /** The gateway device as the hub last reported it; null until a report arrives. */
    val device: MutableStateFlow<DeviceDto?> =
        MutableStateFlow(prefs.getString("device", null)?.let { apiJson.b(it, DeviceDto.serializer()) })

    fun readSettings(): ReceiverSettings = ReceiverSettings(
        pairingId = prefs.getInt("pairing_id", 0),
        serverUrl = prefs.getString("server_url", "") ?: "",
        userDisplayName = prefs.getString("user_display_name", null) ?: "",
        useLightTheme = prefs.getBoolean("light_theme", false),
        useSystemRingtone = prefs.getBoolean("system_ringtone", false),
    )

    /** Stores a pairing (pairingId 0 forgets it) and publishes the settings. */
    fun savePairing(serverUrl: String, pairingId: Int, userDisplayName: String?) {
        prefs.edit().putString("server_url", serverUrl).putInt("pairing_id", pairingId)
            .putString("user_display_name", userDisplayName).commit()
        settings.value = readSettings()
    }

    fun saveDevice(device: DeviceDto) {
        prefs.edit().putString("device", apiJson.json.encodeToString(DeviceDto.serializer(), device)).apply()
        this.device.value = device
    }
}
