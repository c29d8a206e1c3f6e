/* Stand-in for androidx.core's ContextCompat, built on the platform API. */
package androidx.core.content

import android.content.Context

object ContextCompat {
    fun checkSelfPermission(context: Context, permission: String): Int = context.checkSelfPermission(permission)
}
