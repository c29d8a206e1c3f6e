/*
 * Builds immutable broadcast PendingIntents that deliver a notification action to
 * NotificationActionReceiver, with the notification id and, when given, a code as extras.
 */
package receiver

import android.app.PendingIntent
import android.content.Intent
import ir.dalnofen.telo.receiver.TeloReceiverApp
import ir.dalnofen.telo.receiver.service.NotificationActionReceiver

object NotificationIntents {

    @JvmStatic
    fun buildActionPendingIntent(
        app: TeloReceiverApp,
        action: String,
        id: Int,
        code: String?,
    ): PendingIntent {
        val intent = Intent(app, NotificationActionReceiver::class.java)
            .setAction(action)
            .putExtra("id", id)
            .apply { code?.let { putExtra("code", it) } }
        // The request code is the hash of the action joined to the id, for example "dismiss" and 7
        // hash "dismiss7". Separate action and id pairs therefore get separate intents.
        // FLAG_UPDATE_CURRENT refreshes the extras when the same pair is built again.
        return PendingIntent.getBroadcast(
            app,
            (action + id).hashCode(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }
}
