/* Stand-in for androidx.core's NotificationCompat, built on the platform API. */
package androidx.core.app

import android.app.Notification
import android.app.PendingIntent
import android.content.Context

class NotificationCompat {
    /** CallStyle of [type] (1 incoming) for [person]. */
    class CallStyle(val type: Int, val person: Person, val hangUp: PendingIntent?, val decline: PendingIntent?, val answer: PendingIntent?)

    /**
     * NotificationCompat.Builder: [u] the notification being built (its icon), [f] content text, [g]
     * content intent, [h] full-screen intent, [o] category, [j] priority, [q] visibility.
     */
    class Builder(private val context: Context, private val channelId: String) {
        @JvmField val u = Notification()
        @JvmField var f: CharSequence? = null
        @JvmField var g: PendingIntent? = null
        @JvmField var h: PendingIntent? = null
        @JvmField var o: String? = null
        @JvmField var j = 0
        @JvmField var q = 0
        private var style: CallStyle? = null

        fun d(style: CallStyle) { this.style = style }

        /** Sets or clears [flag] on the notification. */
        fun c(flag: Int, on: Boolean) {
            u.flags = if (on) u.flags or flag else u.flags and flag.inv()
        }

        @Suppress("DEPRECATION")
        fun a(): Notification {
            val builder = Notification.Builder(context, channelId)
                .setSmallIcon(u.icon)
                .setContentText(f)
                .setContentIntent(g)
                .setCategory(o)
                .setVisibility(q)
            h?.let { builder.setFullScreenIntent(it, u.flags and Notification.FLAG_HIGH_PRIORITY != 0) }
            style?.let { s ->
                val person = android.app.Person.Builder().setName(s.person.a).build()
                if (s.type == 1) {
                    builder.setStyle(Notification.CallStyle.forIncomingCall(person, s.decline!!, s.answer!!))
                } else {
                    builder.setStyle(Notification.CallStyle.forOngoingCall(person, s.hangUp!!))
                }
            }
            return builder.build().also {
                it.flags = it.flags or u.flags
                it.priority = j
            }
        }

        companion object {
            /** Limits a text to the length a notification keeps. */
            @JvmStatic
            fun b(text: CharSequence?): CharSequence? = if (text != null && text.length > 5120) text.subSequence(0, 5120) else text
        }
    }
}
