/*
 * The log-in screen's view model: the form's state, the scanned link and the password form
 * (these handlers run app.call.DelegatingFunction cases 10 to 13); startPairing runs one
 * PairingTask at a time.
 */
package app.pairing

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.call.DelegatingFunction
import app.ui.util.LoginState
import di.AppContainer
import ir.dalnofen.telo.receiver.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PairingViewModel(val container: AppContainer) : ViewModel() {
    val context: Context = container.context
    /**
     * The server field starts from the stored settings' serverUrl, so the form is prefilled with
     * the last server used.
     */
    val uiState = MutableStateFlow(LoginState(baseUrl = container.settings.readSettings().serverUrl))
    /**
     * This holds the one enrolment that may be running; startPairing replaces it.
     */
    private var pairingJob: Job? = null

    fun onBaseUrlChanged(baseUrl: String) { DelegatingFunction(1, this, PairingViewModel::class.java, "onBaseUrlChanged", "onBaseUrlChanged(Ljava/lang/String;)V", 0, 10)(baseUrl) }

    /** A scan's text; null when the scan was cancelled. */
    fun onQrScanned(scanned: String?) { DelegatingFunction(1, this, PairingViewModel::class.java, "onQrScanned", "onQrScanned(Ljava/lang/String;)V", 0, 11)(scanned) }

    fun onUsernameChanged(username: String) { DelegatingFunction(1, this, PairingViewModel::class.java, "onUsernameChanged", "onUsernameChanged(Ljava/lang/String;)V", 0, 12)(username) }

    fun onPasswordChanged(password: String) { DelegatingFunction(1, this, PairingViewModel::class.java, "onPasswordChanged", "onPasswordChanged(Ljava/lang/String;)V", 0, 13)(password) }

    fun togglePasswordForm() = uiState.update { it.copy(showPasswordForm = !it.showPasswordForm) }

    fun submitPassword() {
        val state = uiState.value
        // isBlank treats whitespace-only fields as empty, so nothing is sent until all three
        // fields hold text. Otherwise the message is stored in errorRes as a resolved string.
        if (state.baseUrl.isBlank() || state.username.isBlank() || state.password.isBlank()) {
            uiState.update { it.copy(errorRes = context.getString(R.string.login_fields_required)) }
        } else {
            // A null link makes PairingTask enrol with the username and password instead of a
            // pairing code.
            startPairing(PairingTask(this, null, null))
        }
    }

    fun startPairing(task: PairingTask) {
        // Cancelling first keeps at most one enrolment in flight. The cancelled task rethrows
        // CancellationException and leaves the state alone.
        pairingJob?.cancel()
        // Loading is set and any old error cleared before launch, so the form shows busy at once.
        // The task resets loading on both success and failure.
        uiState.update { it.copy(loading = true, errorRes = null) }
        // The task is itself a suspend (CoroutineScope) -> Unit, so it is the launch block
        // directly, and it ends with viewModelScope when the view model is cleared.
        pairingJob = viewModelScope.launch(block = task)
    }
}
