/*
 * The permissions card's composable lambdas: the guide button's label.
 */
package v3

import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import ir.dalnofen.telo.receiver.R

object PermissionCardLambdas {
    /** Button content: (RowScope, composer, changed). */
    @JvmField
    val buttonContent = c0.a_2(-1851092421, { _: Any?, _: Any?, _: Any? -> Text(stringResource(R.string.perm_guide_button)) }, false)
}
