/*
 * Runs a suspending block for an async broadcast result, then always calls finish, even when the
 * block fails.
 */
package receiver

import android.content.BroadcastReceiver

suspend fun BroadcastReceiver.PendingResult.runReceiverResult(
    block: suspend () -> Unit,
) {
    try {
        // Failures of the block are swallowed; the broadcast is always finished
        runCatching { block() }
    } finally {
        finish()
    }
}
