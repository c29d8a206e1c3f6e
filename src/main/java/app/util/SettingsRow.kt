/*
 * A settings row with an icon, a title, an optional description and a switch.
 */
package app.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * The row keeps no state of its own: the switch shows checked and reports the new value through
 * onCheckedChange. It only moves once the caller passes the updated checked back in.
 */
@Composable
fun SettingsRow(title: String, description: String?, checked: Boolean, onCheckedChange: (Boolean) -> Unit, imageVector: ImageVector) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null content description marks the icon as decorative, so the title is what describes
        // the row.
        Icon(imageVector, null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
        // weight(1f) gives the text column all the width the icon and switch leave, so a long
        // title wraps instead of pushing the switch off the end.
        Column(Modifier.weight(1f)) {
            Text(title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
            // With a null description no second line is added, and the title alone is centred
            // against the icon and switch.
            description?.let { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall) }
        }
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
