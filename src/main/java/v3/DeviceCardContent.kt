/*
 * Renders the body of a device card inside a Column: the user's name, a row of status chips for
 * the connection and the stored device, a one-line device summary, and a retry button while not
 * connected. All data is read from MutableState holders during composition, so changes to them
 * recompose the card. The only outward action is viewModel.reconnect. A null persisted device
 * hides the device chip and replaces the summary with a waiting message.
 */
package v3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.util.CallScreenUtils.Companion.StatusChip
import app.hub.ConnectionState
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.data.api.dto.DeviceDto
import receiver.settings.ReceiverSettings

@Composable
fun ColumnScope.DeviceCardContent(
    colors: ColorScheme,
    viewModel: SettingsViewModel,
    settingsStateHolder: MutableState<ReceiverSettings>,
    connectionStateHolder: MutableState<ConnectionState>,
    persistedDeviceHolder: MutableState<DeviceDto?>,
    persianDigits: Boolean,
) {
    // A blank name, including one made only of spaces, shows the missing-name placeholder instead.
    val userDisplayName = settingsStateHolder.value.userDisplayName
    val displayName = if (userDisplayName.isBlank()) {
        stringResource(R.string.settings_user_info_name_missing)
    } else {
        userDisplayName
    }
    Text(
        text = displayName,
        color = colors.onSurface,
        style = MaterialTheme.typography.titleMedium,
    )
    // Delegated reads keep the state subscription, so the chips and summary update whenever either
    // holder changes.
    val connectionState by connectionStateHolder
    val currentDevice by persistedDeviceHolder
    Row(
        modifier = Modifier.padding(top = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Only CONNECTING and CONNECTED have their own chips; every other state shows as offline
        // in the error colour.
        when (connectionState) {
            ConnectionState.CONNECTING ->
                StatusChip(stringResource(R.string.settings_connection_status_connecting), colors.tertiary, null)
            ConnectionState.CONNECTED ->
                StatusChip(stringResource(R.string.settings_connection_status_online), colors.primary, null)
            else ->
                StatusChip(stringResource(R.string.settings_connection_status_offline), colors.error, null)
        }
        // The device chip appears only when a device is stored. Its text and its colour are both
        // chosen from isOnline.
        currentDevice?.let { deviceRow ->
            StatusChip(
                stringResource(
                    if (deviceRow.isOnline) {
                        R.string.settings_device_status_online
                    } else {
                        R.string.settings_device_status_recently_seen
                    },
                ),
                if (deviceRow.isOnline) colors.primary else colors.error,
                null,
            )
        }
    }
    val deviceInfoText =
        currentDevice?.let { deviceRow ->
            val deviceNamePart = deviceRow.name.ifBlank { null }
            val batteryPercent = deviceRow.batteryLevel
            // Battery text is added only when a level is present. The digits are converted before
            // being placed into the format string.
            val batteryPart =
                batteryPercent?.let { level ->
                    val batteryText = if (persianDigits) {
                        val digits = level.toString()
                        val builder = StringBuilder(digits.length)
                        // Characters other than ASCII digits, such as a minus sign, are copied
                        // unchanged.
                        for (ch in digits) {
                            // ASCII digits become Extended Arabic-Indic (Persian) digits.
                            builder.append(if (ch in '0'..'9') ch + 1728 else ch)
                        }
                        builder.toString()
                    } else {
                        level.toString()
                    }
                    stringResource(
                        R.string.settings_device_status_battery_format,
                        batteryText,
                    )
                }
            val networkPart = deviceRow.networkType
            // Parts are joined with a middle dot. For example, name "Hall", no battery and network
            // "wifi" give "Hall · wifi". If all three are missing, the text is empty rather than
            // the waiting message.
            listOfNotNull(deviceNamePart, batteryPart, networkPart).joinToString(" · ")
        } ?: stringResource(R.string.settings_device_status_waiting_details)
    Text(
        text = deviceInfoText,
        modifier = Modifier.padding(top = 8.dp),
        color = colors.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    // The retry button appears in every state except CONNECTED, including CONNECTING.
    if (connectionState != ConnectionState.CONNECTED) {
        OutlinedButton(onClick = viewModel::reconnect) {
            // The label is invoked with the button's RowScope as receiver because
            // ButtonLabelContent.invoke is a RowScope extension.
            with(ButtonLabelContent.OutlinedRetryButton) { this@OutlinedButton.invoke() }
        }
    }
}
