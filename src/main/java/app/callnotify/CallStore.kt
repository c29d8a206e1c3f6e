/*
 * The ringing of incoming calls, whose notification channel makes no sound: prepare starts the
 * phone's own ringtone when the settings ask for it, stop ends it.
 */
package app.callnotify

import android.content.Context
import android.media.Ringtone
import android.media.RingtoneManager
import android.provider.Settings
import receiver.settings.SettingsStore

class CallStore(private val context: Context, private val settings: SettingsStore) {
    private var ringtone: Ringtone? = null

    fun prepare() {
        if (ringtone == null && settings.readSettings().useSystemRingtone) {
            ringtone = RingtoneManager.getRingtone(context, Settings.System.DEFAULT_RINGTONE_URI)?.apply { play() }
        }
    }

    fun stop() {
        ringtone?.stop()
        ringtone = null
    }
}
