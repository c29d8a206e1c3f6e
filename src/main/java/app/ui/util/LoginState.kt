/*
 * The log-in form's state: one value for the pairing view model (baseUrl, username, password,
 * errorRes), the log-in screen (server, email, error) and the compiled login card (LoginFormState:
 * username, password, loading). errorRes holds the shown message itself.
 */
package app.ui.util

data class LoginState(
    val baseUrl: String = "",
    val username: String = "",
    val password: String = "",
    val errorRes: String? = null,
    val loading: Boolean = false,
    val showPasswordForm: Boolean = false,
) {
    val server: String get() = baseUrl
    val email: String get() = username
    val error: String? get() = errorRes
}
