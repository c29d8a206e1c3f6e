/*
 * One row of the permissions card, in the compiled form (composer, changed): the permission's
 * icon and title, and whether it is granted. Pressing the row opens where it is granted.
 */
package app.shared

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.ErrorOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.dalnofen.telo.receiver.R

object PermissionRows {
    /**
     * The row is exposed as a static method for compiled-form callers. The composer and changed
     * arguments are accepted but not used in the body.
     */
    @JvmStatic
    fun PermissionRow(icon: ImageVector, title: String, granted: Boolean, onClick: () -> Any?, composer: Composer, changed: Int) {
        val colors = MaterialTheme.colorScheme
        // clickable comes before padding, so the 8 dp vertical padding lies inside the touch area
        // and the whole row width runs onClick. Its result is ignored.
        Row(
            modifier = Modifier.fillMaxWidth().clickable { onClick() }.padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The leading icon has no content description, so accessibility reads only the title
            // and the status icon.
            Icon(icon, null, tint = colors.onSurfaceVariant)
            // weight(1f) gives the title all the space that is left and pushes the status icon to
            // the row's end.
            Text(title, modifier = Modifier.weight(1f), color = colors.onSurface, style = MaterialTheme.typography.bodyLarge)
            // granted picks the check icon, primary tint and perm_granted description. A missing
            // permission gets the error outline, error tint and perm_missing.
            Icon(
                if (granted) Icons.Rounded.CheckCircle else Icons.Rounded.ErrorOutline,
                stringResource(if (granted) R.string.perm_granted else R.string.perm_missing),
                tint = if (granted) colors.primary else colors.error,
            )
        }
    }
}
