/*
 * The settings screen: the device card (the user, the hub connection and the gateway device, with
 * the device id to copy), the settings card (theme, ringtone, language) and the permissions card.
 * The home screen shows it; until it exists the launcher activity shows it once paired.
 */
package v3

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.hub.ConnectionState
import app.ui.components.CopyOrLocaleAction
import app.ui.components.StatusIconContent
import app.ui.util.SectionCard
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.data.api.dto.DeviceDto
import receiver.settings.ReceiverSettings

/**
 * [permissionLauncher] asks for a permission for the permissions card, whose status (a
 * PermissionStatus) [permissionStatus] holds.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun SettingsScreen(viewModel: SettingsViewModel, permissionLauncher: ActivityResultLauncher<String>, permissionStatus: MutableState<Any?>) {
    val composer = currentComposer
    val context = LocalContext.current
    val colors = MaterialTheme.colorScheme
    val settings = a.a_2.p(viewModel.settings, composer) as MutableState<ReceiverSettings>
    val connection = a.a_2.p(viewModel.connection, composer) as MutableState<ConnectionState>
    val device = a.a_2.p(viewModel.device, composer) as MutableState<DeviceDto?>
    val persianDigits = context.resources.configuration.locales[0].language == "fa"
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(stringResource(R.string.settings_title), color = colors.onBackground, style = MaterialTheme.typography.headlineMedium)
        SectionCard(null) {
            DeviceCardContent(colors, viewModel, settings, connection, device, persianDigits)
            val deviceId = settings.value.pairingId.toString()
            Surface(onClick = CopyOrLocaleAction(context, deviceId, stringResource(R.string.settings_device_id_copied), 0)) {
                StatusIconContent(stringResource(R.string.settings_device_id, deviceId), 0).invoke(composer, 0)
            }
        }
        SectionCard(null) { SettingsCardContent(viewModel, colors, settings, viewModel.language) }
        SectionCard(null) { s3.ContactFieldSlot(colors, permissionLauncher, context, PermissionCardState(), permissionStatus, 1).invoke(null, composer, 0) }
    }
}
