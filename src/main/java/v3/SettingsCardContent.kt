/*
 * Renders the settings card's controls in a Column: two toggle rows bound to fields of the shared
 * settings state, and a row of filter chips for the app language. Toggles and chips read their
 * current values from the MutableState holders and send every change to the view model. Nothing
 * here writes the holders directly, so the shown values change only when something else updates
 * them.
 */
package v3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DarkMode
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.util.SettingsRow
import ir.dalnofen.telo.receiver.R
import receiver.settings.ReceiverSettings
import l3.LanguageOption

@Composable
fun ColumnScope.SettingsCardContent(
    viewModel: SettingsViewModel,
    colors: ColorScheme,
    settingsStateHolder: MutableState<ReceiverSettings>,
    localeState: MutableState<LanguageOption>,
) {
    // The switch is on while the light theme is off, and each toggle passes the negated checked
    // value to setLightTheme.
    SettingsRow(
        title = stringResource(R.string.settings_card_dark_mode),
        description = null,
        checked = !settingsStateHolder.value.useLightTheme,
        onCheckedChange = { viewModel.setLightTheme(!it) },
        imageVector = Icons.Rounded.DarkMode,
    )
    // The checked state comes from useSystemRingtone, and changes go to setSystemRingtone.
    SettingsRow(
        title = stringResource(R.string.settings_card_ringtone),
        description = stringResource(R.string.settings_card_ringtone_description),
        checked = settingsStateHolder.value.useSystemRingtone,
        onCheckedChange = viewModel::setSystemRingtone,
        imageVector = Icons.Rounded.MusicNote,
    )
    Text(
        text = stringResource(R.string.settings_card_language),
        modifier = Modifier.padding(top = 8.dp),
        color = colors.onSurface,
        style = MaterialTheme.typography.titleSmall,
    )
    Row(
        modifier = Modifier.padding(top = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Chips appear in this list order, each pairing an option with its label resource.
        val languageOptionsWithLabels =
            listOf(
                LanguageOption.SYSTEM to R.string.language_system,
                LanguageOption.PERSIAN to R.string.language_persian,
                LanguageOption.ENGLISH to R.string.language_english,
            )
        // Selection is decided by equality with localeState, so one chip is highlighted when the
        // state holds one of these three options. If it holds any other value, no chip is
        // highlighted.
        languageOptionsWithLabels.forEach { (languageOption, labelResId) ->
            FilterChip(
                selected = localeState.value == languageOption,
                onClick = {
                    if (localeState.value != languageOption) {
                        // This is reached only when the tapped option differs, so tapping the
                        // already selected chip sends no call.
                        viewModel.setLanguage(languageOption)
                    }
                },
                label = { Text(text = stringResource(labelResId)) },
            )
        }
    }
}
