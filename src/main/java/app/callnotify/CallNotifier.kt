/*
 * Builds and posts the notification for an incoming call session. Full-screen, content and answer
 * intents open InCallActivity, and reject goes to NotificationActionReceiver. Their request codes
 * come from the call id, so each call gets its own pending intents. The notification is always
 * built, but it is posted only when notifications are enabled, and callStore.prepare() runs just
 * before posting.
 */
package app.callnotify

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.TeloReceiverApp
import ir.dalnofen.telo.receiver.data.api.dto.CallSessionDto
import receiver.NotificationIntents
import ir.dalnofen.telo.receiver.ui.calls.InCallActivity

class CallNotifier(val app: TeloReceiverApp, val callStore: CallStore) {
    val notifier = NotificationManagerCompat(app)

    fun createInCallIntent(callId: Int, requestCode: Int, incoming: Boolean): PendingIntent {
        val intent = InCallActivity.createIntent(app, callId, incoming)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_UPDATE_CURRENT makes a later call with the same request code replace the extras of
        // the existing pending intent rather than reuse stale ones.
        return PendingIntent.getActivity(app, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    fun getLineLabel(dto: CallSessionDto): String {
        // A blank line name falls back to the generic label instead of formatting an empty name.
        return if (dto.lineName.isBlank()) app.getString(R.string.telo_notify_line_generic)
        else app.getString(R.string.telo_notify_line_named, dto.lineName)
    }

    /**
     * When no text is given, the caller's number is used. For example, "+1 (555) 010" contains
     * only allowed characters, so it is wrapped in isolate marks and keeps its order in
     * right-to-left layouts. "ext 5" is left as is.
     */
    fun buildContentText(dto: CallSessionDto, text: String?): Person {
        var text = text
        if (text == null) {
            var number = dto.number
            if (number.isNotBlank()) {
                // Only numbers made of digits and "+-() " get wrapped in a left-to-right isolate
                var ltr = true
                for (i in 0 until number.length) {
                    val c = number[i]
                    if (!Character.isDigit(c) && !"+-() ".contains(c)) {
                        ltr = false
                        break
                    }
                }
                if (ltr) number = "\u2066" + number + "\u2069"
            }
            // A blank number ends up here as the no-number string.
            text = if (number.isBlank()) app.getString(R.string.telo_notify_no_number) else number
        }
        val person = Person()
        person.a = text
        return person
    }

    fun showIncomingCall(call: CallSessionDto, lineLabel: String?) {
        // Each call id owns a block of four request codes. For call 7, full-screen uses 28 and
        // answer uses 29, so the two intents never overwrite each other or another call's intents.
        val fullScreen = createInCallIntent(call.id, call.id * 4, false)
        val answer = createInCallIntent(call.id, call.id * 4 + 1, true)
        val reject = NotificationIntents.buildActionPendingIntent(app, "ir.dalnofen.telo.receiver.REJECT", call.id, null)
        val builder = NotificationCompat.Builder(app, "telo_incoming_call")
        builder.u.icon = R.drawable.ic_telo_status
        // Call style: caller, no hang-up intent, reject and answer intents
        builder.d(NotificationCompat.CallStyle(1, buildContentText(call, lineLabel), null, reject, answer))
        builder.f = NotificationCompat.Builder.b(getLineLabel(call))
        builder.g = fullScreen
        builder.h = fullScreen
        builder.c(128, true)
        builder.o = "call"
        builder.j = 2
        builder.q = 1
        builder.c(2, true)
        builder.c(16, false)
        val notification: Notification = builder.a()
        if (notifier.b.areNotificationsEnabled()) {
            callStore.prepare()
            // Posted under the call's id, so each call has its own notification. Any exception
            // thrown by notifier.a is caught and discarded, so a failed post goes unreported.
            runCatching { notifier.a(call.id, notification) }
        }
    }
}
