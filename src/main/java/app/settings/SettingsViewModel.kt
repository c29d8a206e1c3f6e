/*
 * The settings screen's view model: the stored settings, the hub connection and the gateway
 * device as the hub last reported it, and the app's language (setLightTheme and setSystemRingtone
 * run app.call.DelegatingFunction cases 14 and 15). setLanguage applies the language through
 * CopyOrLocaleAction.
 */
package app.settings

import android.app.LocaleManager
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.call.DelegatingFunction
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
        (AppCompatDelegate.getLocaleManagerForApplication() as LocaleManager?)?.applicationLocales?.get(0)?.language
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

    fun setLightTheme(enabled: Boolean) { DelegatingFunction(1, this, SettingsViewModel::class.java, "setLightTheme", "setLightTheme(Z)V", 0, 14)(enabled) }

    /** Writes the system_ringtone flag and publishes the settings read back. */
    fun setSystemRingtone(enabled: Boolean) { DelegatingFunction(1, this, SettingsViewModel::class.java, "setSystemRingtone", "setSystemRingtone(Z)V", 0, 15)(enabled) }

    fun setLanguage(option: AppLanguage) = CopyOrLocaleAction(option, "", language, 1).invoke()
}
