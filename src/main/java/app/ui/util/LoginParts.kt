/*
 * Parts of the log-in screen: the app's logo, the card that holds a section, and LoginForms, the
 * compiled-form entry (composer, changed) of the password form, which is LoginHost.
 */
package app.ui.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Call
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.dalnofen.telo.receiver.R

/** The logo, [size] dp wide (0: the default 72). */
@Composable
fun AppLogo(size: Float) {
    // A size of zero or less falls back to 72 dp. The app's name is the content description, so
    // the logo is announced rather than skipped.
    Icon(Icons.Rounded.Call, stringResource(R.string.app_name), Modifier.size(if (size > 0f) size.dp else 72.dp), MaterialTheme.colorScheme.primary)
}

/**
 * A null modifier starts from a plain Modifier. fillMaxWidth is always added after the caller's
 * modifier, so the card spans its parent's width.
 */
@Composable
fun SectionCard(modifier: Modifier?, content: @Composable ColumnScope.() -> Unit) {
    Surface(modifier = (modifier ?: Modifier).fillMaxWidth(), shape = MaterialTheme.shapes.large, color = MaterialTheme.colorScheme.primaryContainer) {
        // The caller's content runs in a Column with 16 dp inner padding and 12 dp between
        // children.
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp), content = content)
    }
}

/**
 * The callbacks arrive untyped and are cast to typed function types. Generic argument types are
 * not checked at runtime, so onServer, onUsername and onPassword must accept a String, or they
 * fail only when called.
 */
object LoginForms {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun LoginForm(form: LoginState, onServer: (Any?) -> Any?, onUsername: (Any?) -> Any?, onPassword: (Any?) -> Any?, onSubmit: () -> Any?, composer: Composer, changed: Int) {
        // composer and changed are not forwarded; LoginHost gets only the form and the four
        // callbacks.
        CallScreenUtils.LoginHost(form, onServer as (String) -> Unit, onUsername as (String) -> Unit, onPassword as (String) -> Unit, onSubmit as () -> Unit)
    }
}
