/*
 * The login card's state is the log-in form's state.
 */
package w3

typealias LoginFormState = app.ui.util.LoginState
