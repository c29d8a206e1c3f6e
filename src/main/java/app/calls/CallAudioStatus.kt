/*
 * Immutable snapshot of call audio state, where the defaults mean no session.
 */
package app.calls

data class CallAudioStatus(
    val sessionId: Int? = null,
    val connected: Boolean = false,
    val muted: Boolean = false,
    val speaker: Boolean = false,
    val error: String? = null,
)
