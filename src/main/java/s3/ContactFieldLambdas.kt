/*
 * The texts and leading icons of the contact menu's three items (message, edit, delete), as the
 * composable lambdas that a menu item draws with (composer, changed).
 */
package s3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Sms
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import ir.dalnofen.telo.receiver.R

object ContactFieldLambdas {
    val firstItemText = text(R.string.contacts_message)
    val secondItemText = text(R.string.contacts_edit)
    val thirdItemText = text(R.string.contacts_delete)
    val firstItemIcon = icon(Icons.Rounded.Sms)
    val secondItemIcon = icon(Icons.Rounded.Edit)
    val thirdItemIcon = icon(Icons.Rounded.Delete)

    private fun text(id: Int) = c0.a_2(id, { _: Any?, _: Any? -> Text(stringResource(id)) }, false)

    private fun icon(vector: ImageVector) = c0.a_2(vector.hashCode(), { _: Any?, _: Any? -> Icon(vector, null) }, false)
}
