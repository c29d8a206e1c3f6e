/*
 * Receives the actions pressed on the app's notifications (their intents come from
 * receiver.NotificationIntents, with the notification id as the extra "id"): a reject is handed to
 * the container's actions, any other action clears its notification. The work runs off the main
 * thread, and the broadcast is finished when it is done.
 */
package ir.dalnofen.telo.receiver.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ir.dalnofen.telo.receiver.TeloReceiverApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import receiver.clearNotification
import receiver.dispatchAction
import receiver.runReceiverResult

private const val ACTION_REJECT = "ir.dalnofen.telo.receiver.REJECT"

class NotificationActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val app = context.applicationContext as TeloReceiverApp
        val id = intent.getIntExtra("id", 0)
        val result = goAsync()
        CoroutineScope(Dispatchers.Default).launch {
            result.runReceiverResult {
                if (intent.action == ACTION_REJECT) dispatchAction(app, id) else clearNotification(app, id)
            }
        }
    }
}
