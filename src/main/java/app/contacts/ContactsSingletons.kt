/* The contacts screen's content lambdas that capture nothing: the label of the dialogs' cancel button. */
package app.contacts

import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import ir.dalnofen.telo.receiver.R

object ContactsSingletons {
    /** Button content, drawn with (RowScope, composer, changed). */
    val buttonContent = c0.a_2(R.string.contacts_cancel, { _: Any?, _: Any?, _: Any? -> Text(stringResource(R.string.contacts_cancel)) }, false)
}
