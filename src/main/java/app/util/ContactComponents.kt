/*
 * Shared contact UI: ContactItem draws one contact (name, number, favourite star and the button
 * that opens or closes its menu), and FavoriteStar its star.
 */
package app.util

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.call2.CallsScreenLambda
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.data.api.dto.ContactDto

object ContactComponents {
    @Composable
    @JvmStatic
    fun ContactItem(contact: ContactDto, menuShown: Boolean, onClick: () -> Unit, onMenuShownChange: (Boolean) -> Unit) {
        // clickable sits before padding, so the padded area belongs to the touch target and a
        // press anywhere but the menu button runs onClick.
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) makes the name and number column take the free width, keeping the star
            // and menu button at the row's end.
            Column(Modifier.weight(1f)) {
                Text(contact.name, style = MaterialTheme.typography.titleMedium)
                Text(contact.phoneNumber, style = MaterialTheme.typography.bodySmall)
            }
            FavoriteStar(contact)
            // The button does not show a menu itself. It reports the flipped flag, for example
            // shown true becomes false, so the caller owns menuShown and draws the menu.
            IconButton(onClick = { onMenuShownChange(!menuShown) }) {
                Icon(Icons.Rounded.MoreVert, stringResource(R.string.contacts_more))
            }
        }
    }

    @Composable
    @JvmStatic
    fun FavoriteStar(contact: ContactDto) {
        // The star is drawn by CallsScreenLambda, built with this contact, kind 2 and the current
        // colour scheme, and invoked with the current composer and changed flags 0.
        CallsScreenLambda(contact, 2, MaterialTheme.colorScheme).invoke(currentComposer, 0)
    }
}
