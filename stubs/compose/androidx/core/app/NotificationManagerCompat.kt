/* Stand-in for androidx.core's NotificationManagerCompat, built on the platform API. */
package androidx.core.app

import android.app.Notification
import android.app.NotificationManager
import android.content.Context

class NotificationManagerCompat(context: Context) {
    @JvmField
    val b: NotificationManager = context.getSystemService(NotificationManager::class.java)!!

    fun a(id: Int, notification: Notification) = b.notify(id, notification)
}
