/*
 * The app's stored settings as one value; SettingsStore reads it from SharedPreferences.
 */
package receiver.settings

data class ReceiverSettings(
    /** Device id from pairing; zero while the phone is not paired. */
    val pairingId: Int = 0,
    val serverUrl: String = "",
    val userDisplayName: String = "",
    val useLightTheme: Boolean = false,
    val useSystemRingtone: Boolean = false,
)
