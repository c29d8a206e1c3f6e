/*
 * Compose parts of the log-in screen and of other screens, kept out of CallScreenUtils: the error
 * banner MessageText, the log-in screen LoginScreen with its password form LoginHost, and the
 * status chip StatusChip. They are stateless: they draw from the given state and report every user
 * action through callback lambdas.
 */
package app.ui.util

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import ir.dalnofen.telo.receiver.R

/**
 * Renders `message` in a full-width rounded surface in the error-container colours. The
 * caller's modifier is applied before `fillMaxWidth`, so outer padding still takes effect.
 */
@Composable
fun MessageText(message: String, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.errorContainer,
    ) {
        Text(text = message, modifier = Modifier.padding(12.dp), color = MaterialTheme.colorScheme.onErrorContainer)
    }
}

/**
 * Lays out the logo, titles, an optional error, the QR scan card, a divider row and a
 * toggle button. The password form below is shown only while `state.showPasswordForm` is
 * true, so `onTogglePasswordForm` must flip that flag for the button to have any effect.
 */
@Composable
fun LoginScreen(
    state: LoginState,
    onServerChanged: (String) -> Unit,
    onScan: () -> Unit,
    onTogglePasswordForm: () -> Unit,
    onEmailChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onSubmitPassword: () -> Unit,
) {
    // `systemBarsPadding` and `imePadding` come before `verticalScroll`, so the scrollable
    // area shrinks above the keyboard and the bars. Moving them after the scroll would pad
    // the content instead, and fields could stay hidden behind the keyboard.
    Column(
        modifier = Modifier.fillMaxSize().systemBarsPadding().imePadding().verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Spacer(Modifier.height(8.dp))
        AppLogo(0f)
        Text(stringResource(2131755233), color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.headlineMedium)
        Text(stringResource(2131755232), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyLarge)
        state.error?.let { MessageText(it) }
        SectionCard(null) {
            Button(onClick = onScan, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.qr_scan_button)) }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            HorizontalDivider(Modifier.weight(1f))
            Text(stringResource(2131755225), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
            HorizontalDivider(Modifier.weight(1f))
        }
        OutlinedButton(
            onClick = onTogglePasswordForm,
            modifier = Modifier.fillMaxWidth().heightIn(min = 52.dp),
            shape = RoundedCornerShape(16.dp),
        ) {
            Text(stringResource(R.string.login_primary))
        }
        AnimatedVisibility(visible = state.showPasswordForm) {
            LoginHost(state, onServerChanged, onEmailChanged, onPasswordChanged, onSubmitPassword)
        }
    }
}

/**
 * Holds the server, email and password fields in a card. The fields are controlled: each
 * one shows the value from `state` and sends edits to its callback, so a field only
 * changes once the caller writes the new value back into `LoginState`.
 */
@Composable
fun LoginHost(
    state: LoginState,
    onServerChanged: (String) -> Unit,
    onEmailChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onSubmitPassword: () -> Unit,
) {
    // Password visibility lives here rather than in `LoginState`. `rememberSaveable` keeps
    // it across configuration changes while the form stays composed.
    var passwordVisible by rememberSaveable { mutableStateOf(false) }
    SectionCard(null) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedTextField(value = state.server, onValueChange = onServerChanged, modifier = Modifier.fillMaxWidth(), singleLine = true)
            OutlinedTextField(value = state.email, onValueChange = onEmailChanged, modifier = Modifier.fillMaxWidth(), singleLine = true)
            OutlinedTextField(
                value = state.password,
                onValueChange = onPasswordChanged,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                trailingIcon = {
                    IconButton(onClick = { passwordVisible = !passwordVisible }) {
                        Icon(if (passwordVisible) Icons.Rounded.VisibilityOff else Icons.Rounded.Visibility, contentDescription = null)
                    }
                },
            )
            Button(onClick = onSubmitPassword, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.login_primary)) }
        }
    }
}

/**
 * Draws a pill-shaped label with a full-colour dot. `RoundedCornerShape(50)` rounds the
 * corners by 50 percent of the height, and the background is the same colour at 14% alpha.
 */
@Composable
fun StatusChip(text: String, color: Color, modifier: Modifier? = Modifier) {
    Row(
        modifier = (modifier ?: Modifier).background(color.copy(alpha = 0.14f), RoundedCornerShape(50)).padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(8.dp).background(color, CircleShape))
        Text(text, color = color, style = MaterialTheme.typography.labelMedium)
    }
}
