/*
 * The log-in screen's view model: the form's state, the scanned link and the password form
 * (app.call.DelegatingFunction cases 10 to 13 call these handlers); startPairing runs one
 * PairingTask at a time.
 */
package app.pairing

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.util.LoginState
import di.AppContainer
import ir.dalnofen.telo.receiver.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.net.URI
import java.net.URLDecoder

class PairingViewModel(val container: AppContainer) : ViewModel() {
    val context: Context = container.context
    val uiState = MutableStateFlow(LoginState(baseUrl = container.settings.readSettings().serverUrl))
    private var pairingJob: Job? = null

    fun onBaseUrlChanged(baseUrl: String) {
        uiState.update {
            // Editing this field clears any shown error. Username and password below do
            // the same.
            it.copy(baseUrl = baseUrl, errorRes = null)
        }
    }

    /** A scan's text; null when the scan was cancelled. */
    fun onQrScanned(scanned: String?) {
        // A null or blank scan is ignored entirely: no error is shown and state is
        // untouched.
        if (!scanned.isNullOrBlank()) {
            // Reads server, code and kind from a telo://pair link.
            val result =
                runCatching { URI(scanned.trim()) }.getOrNull()?.takeIf {
                    it.scheme.equals("telo", ignoreCase = true) &&
                        it.host.equals("pair", ignoreCase = true)
                }?.rawQuery
                    .orEmpty()
                    .split('&')
                    .mapNotNull { part ->
                        val separator = part.indexOf('=')
                        // Parts without '=' or with an empty key are skipped, and a
                        // repeated key keeps its last value because toMap overwrites. For
                        // example, code=12&=x&flag yields only code mapped to 12.
                        if (separator <= 0) {
                            null
                        } else {
                            URLDecoder.decode(
                                part.substring(0, separator),
                                Charsets.UTF_8.name(),
                            ) to
                                URLDecoder.decode(
                                    part.substring(separator + 1),
                                    Charsets.UTF_8.name(),
                                )
                        }
                    }.toMap()
                    .let { values ->
                        val serverUrl = values["server"]?.takeIf { it.isNotBlank() }
                        // Both server and code must be present and non-blank, or the whole
                        // link is treated as invalid. kind falls back to gateway when
                        // absent.
                        val code = values["code"]?.takeIf { it.isNotBlank() }
                        if (serverUrl == null || code == null) {
                            null
                        } else {
                            PairingLink(
                                serverUrl = serverUrl,
                                code = code,
                                kind = values["kind"] ?: "gateway",
                            )
                        }
                    }
            val state = uiState
            when {
                result == null ->
                    state.update {
                        it.copy(errorRes = context.getString(R.string.pairing_qr_invalid))
                    }
                // kind is compared case-sensitively, unlike scheme and host. A link
                // without kind gets the gateway default and so always lands here.
                result.kind != "receiver" ->
                    state.update {
                        it.copy(errorRes = context.getString(R.string.pairing_qr_wrong_target))
                    }
                else -> {
                    // The form shows the scanned server while startPairing runs the
                    // task built from the parsed link.
                    state.update {
                        it.copy(baseUrl = result.serverUrl)
                    }
                    startPairing(PairingTask(this, result, null))
                }
            }
        }
    }

    fun onUsernameChanged(username: String) {
        uiState.update {
            it.copy(username = username, errorRes = null)
        }
    }

    fun onPasswordChanged(password: String) {
        uiState.update {
            it.copy(password = password, errorRes = null)
        }
    }

    fun togglePasswordForm() = uiState.update { it.copy(showPasswordForm = !it.showPasswordForm) }

    fun submitPassword() {
        val state = uiState.value
        if (state.baseUrl.isBlank() || state.username.isBlank() || state.password.isBlank()) {
            uiState.update { it.copy(errorRes = context.getString(R.string.login_fields_required)) }
        } else {
            startPairing(PairingTask(this, null, null))
        }
    }

    fun startPairing(task: PairingTask) {
        pairingJob?.cancel()
        uiState.update { it.copy(loading = true, errorRes = null) }
        pairingJob = viewModelScope.launch(block = task)
    }
}
