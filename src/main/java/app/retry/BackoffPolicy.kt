/*
 * The reconnect wait: initialDelayMs grown by multiplier per failed attempt, capped at maxDelayMs,
 * spread by ±jitter (a fraction of the wait).
 */
package app.retry

data class BackoffPolicy(
    val initialDelayMs: Long = 1000,
    val multiplier: Double = 2.0,
    val maxDelayMs: Double = 30000.0,
    val jitter: Double = 0.2,
)
