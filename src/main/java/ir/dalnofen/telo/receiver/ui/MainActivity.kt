/*
 * The launcher activity. While the phone is not paired it shows the log-in screen (scan the
 * pairing link, or the server, e-mail and password); once paired, the settings screen. Pairing
 * keeps the token and starts ReceiverService, so the next launch goes straight past the log-in.
 */
package ir.dalnofen.telo.receiver.ui

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.ViewModelStore
import app.home.PermissionCheckAction
import app.pairing.PairingViewModel
import app.settings.SettingsViewModel
import app.ui.util.LoginScreen
import app.ui.util.LoginState
import ir.dalnofen.telo.receiver.TeloReceiverApp
import receiver.settings.ReceiverSettings
import scanner.QrScanner
import v3.SettingsScreen

class MainActivity : Activity() {
    private val viewModels = ViewModelStore()
    lateinit var pairing: PairingViewModel
    lateinit var settings: SettingsViewModel

    /** The permissions card's status, a PermissionStatus once checked. */
    val permissions = U.Z_2(null)

    /** Asks for a permission; the answer comes to onRequestPermissionsResult. */
    private val permissionLauncher = ManagedActivityResultLauncher<String, Boolean> { requestPermissions(arrayOf(it), REQUEST_PERMISSION) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = (application as TeloReceiverApp).container
        pairing = PairingViewModel(container).also { viewModels.put("pairing", it) }
        settings = SettingsViewModel(container).also { viewModels.put("settings", it) }
        val scanner = QrScanner.launcher(pairing::onQrScanned)
        checkPermissions(true)
        setContent {
            val stored = a.a_2.p(container.settings.settings, currentComposer).value as ReceiverSettings
            if (stored.pairingId > 0) {
                SettingsScreen(settings, permissionLauncher, permissions)
            } else {
                val state = a.a_2.p(pairing.uiState, currentComposer).value as LoginState
                LoginScreen(
                    state,
                    pairing::onBaseUrlChanged,
                    { scanner.launch(null) },
                    pairing::togglePasswordForm,
                    pairing::onUsernameChanged,
                    pairing::onPasswordChanged,
                    pairing::submitPassword,
                )
            }
        }
    }

    /** Back from a system screen, the permissions may have changed. */
    override fun onResume() {
        super.onResume()
        checkPermissions(true)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        checkPermissions(grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)
    }

    /** Refreshes [permissions]; a refused request opens the app's notification settings. */
    private fun checkPermissions(granted: Boolean) = PermissionCheckAction(this, permissions, 1).invoke(granted)

    override fun onDestroy() {
        viewModels.clear()
        super.onDestroy()
    }

    companion object {
        const val REQUEST_PERMISSION = 1
    }
}
