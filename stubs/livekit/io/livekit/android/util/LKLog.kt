/*
 * Stand-in for the LiveKit SDK's logging: a threshold level and a logger, which writes to standard
 * error unless replaced.
 */
package io.livekit.android.util

enum class LoggingLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, OFF }

fun interface LKLogger {
    fun log(level: LoggingLevel, throwable: Throwable?, message: String)
}

object LKLog {
    var loggingLevel = LoggingLevel.INFO
    var logger: LKLogger? = LKLogger { level, throwable, message ->
        System.err.println("$level $message" + (throwable?.let { "\n" + it.stackTraceToString() } ?: ""))
    }
}
