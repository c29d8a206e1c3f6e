/*
 * Enrols this phone as a receiver: with the scanned link's code, or (link null) with the form's
 * e-mail and password. On success it keeps the server, the device and its token and starts
 * ReceiverService; on failure the form shows the server's message or the network error.
 */
package app.pairing

import android.content.Intent
import android.os.Build
import android.provider.Settings
import app.api.ApiException
import app.api.normalizeBaseUrl
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.data.api.dto.EnrollRequest
import ir.dalnofen.telo.receiver.data.api.dto.EnrollWithPasswordRequest
import ir.dalnofen.telo.receiver.service.ReceiverService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * This is the coroutine body that PairingViewModel.startPairing launches; the continuation
 * parameter is accepted but never stored or used.
 */
class PairingTask(
    val viewModel: PairingViewModel,
    val link: PairingLink?,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = viewModel.context
        val container = viewModel.container
        val form = viewModel.uiState.value
        // A scanned link's server takes precedence over the typed base URL. It is normalized once,
        // so the same string is enrolled against, saved by savePairing and written back into the
        // form.
        val serverUrl = normalizeBaseUrl(link?.serverUrl ?: form.baseUrl)
        val name = Build.MODEL
        val osVersion = Build.VERSION.RELEASE
        // versionName and the secure ANDROID_ID can come back null; orEmpty makes the request
        // always carry a String for them.
        val appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        val hardwareId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        try {
            val enrolled = if (link != null) {
                container.receiverApi.enroll(
                    serverUrl,
                    EnrollRequest(link.code, link.kind, name, "android", osVersion, appVersion, hardwareId),
                )
            } else {
                container.receiverApi.enrollWithPassword(
                    serverUrl,
                    EnrollWithPasswordRequest(form.username.trim(), form.password, "receiver", name, "android", osVersion, appVersion, hardwareId),
                )
            }
            container.savePairing(serverUrl, enrolled)
            // On success the password is wiped from the form state and loading ends; the stored
            // pairing now holds what the session needs.
            viewModel.uiState.update { it.copy(baseUrl = serverUrl, password = "", loading = false) }
            context.startForegroundService(Intent(context, ReceiverService::class.java))
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (failure: Exception) {
            // An ApiException shows the server's own message. Any other failure, or an
            // ApiException with a null message, shows the generic network error string, and
            // loading always ends.
            val message = (failure as? ApiException)?.message ?: context.getString(R.string.error_network)
            viewModel.uiState.update { it.copy(errorRes = message, loading = false) }
        }
    }
}
