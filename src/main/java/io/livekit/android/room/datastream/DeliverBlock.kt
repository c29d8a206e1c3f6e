/*
 * Catches any Exception from block and logs it at error level.
 */
package io.livekit.android.room.datastream

import io.livekit.android.util.LKLog
import io.livekit.android.util.LoggingLevel

/** Invokes [block] and logs any exception it throws instead of letting it propagate. */
internal class DeliverBlock(
    private val block: () -> Unit,
) {

    fun run() {
        try {
            block()
        } catch (e: Exception) {
            val level = LoggingLevel.ERROR
            // The log is written only if error level meets the configured threshold. If no logger
            // is set, the exception is dropped.
            if (level >= LKLog.loggingLevel) {
                LKLog.logger?.log(level, e, "Unhandled exception when invoking stream handler!")
            }
        }
    }
}
