/*
 * What the in-call screen shows around the call: theme is true for the light theme.
 */
package app.calls.model

data class CallScreenState(val theme: Boolean = false)
