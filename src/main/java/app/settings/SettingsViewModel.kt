/*
 * The settings screen's view model: the stored settings, the hub connection and the gateway
 * device as the hub last reported it, and the app's language (app.call.DelegatingFunction cases 14
 * and 15 call setLightTheme and setSystemRingtone). setLanguage applies the language through
 * CopyOrLocaleAction.
 */
package app.settings

import android.app.LocaleManager
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.ui.components.CopyOrLocaleAction
import di.AppContainer
import ir.dalnofen.telo.receiver.service.ReceiverService
import language.AppLanguage

class SettingsViewModel(val repository: AppContainer) : ViewModel() {
    val settings get() = repository.preferenceStore.settings
    val connection get() = repository.hubClient.stateView
    val device get() = repository.settings.device

    /** The language the app runs in; SYSTEM when it follows the phone. */
    val language: MutableState<AppLanguage> = mutableStateOf(
        (n.o.b() as LocaleManager?)?.applicationLocales?.get(0)?.language
            .let { tag -> AppLanguage.entries.firstOrNull { it != AppLanguage.SYSTEM && it.tag == tag } ?: AppLanguage.SYSTEM },
    )

    /** Retries the hub connection at once, starting the service again when its loop has ended. */
    fun reconnect() {
        val hub = repository.hubClient
        if (hub.connectJob?.isActive != true) {
            repository.context.startForegroundService(Intent(repository.context, ReceiverService::class.java))
        }
        hub.reconnectAttempt = 0
        hub.requests.trySend(Unit)
    }

    fun setLightTheme(enabled: Boolean) {
        val store = repository.preferenceStore
        // apply writes to disk asynchronously but updates the in-memory preferences at
        // once, so readSettings on the next line already sees the new flag. Publishing the
        // result to settings lets its observers pick up the change.
        store.prefs.edit().putBoolean("light_theme", enabled).apply()
        val settings = store.readSettings()
        store.settings.value = settings
    }

    /** Writes the system_ringtone flag, using the same write-then-reload sequence. */
    fun setSystemRingtone(enabled: Boolean) {
        val store = repository.preferenceStore
        store.prefs.edit().putBoolean("system_ringtone", enabled).apply()
        val settings = store.readSettings()
        store.settings.value = settings
    }

    fun setLanguage(option: AppLanguage) = CopyOrLocaleAction(option, "", language, 1).invoke()
}
