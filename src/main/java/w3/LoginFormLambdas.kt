/*
 * The login card's composable lambdas: the field labels.
 */
package w3

import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import ir.dalnofen.telo.receiver.R

object LoginFormLambdas {
    /** Label content: (composer, changed). */
    @JvmField
    val usernameLabel = c0.a_2(1468920123, { _: Any?, _: Any? -> Text(stringResource(R.string.login_username)) }, false)

    @JvmField
    val passwordLabel = c0.a_2(-1004126758, { _: Any?, _: Any? -> Text(stringResource(R.string.login_password)) }, false)
}
