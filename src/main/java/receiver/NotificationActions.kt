/*
 * The notification actions the user pressed and the app still has to carry out (for example the
 * reject of call id), as the set pending that the service watches; clear drops one and its
 * notification.
 */
package receiver

import android.app.NotificationManager
import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class NotificationActions(private val context: Context) {
    private val ids = MutableStateFlow<Set<Int>>(emptySet())
    val pending: StateFlow<Set<Int>> = ids.asStateFlow()

    suspend fun dispatch(id: Int) {
        ids.update { it + id }
    }

    suspend fun clear(id: Int) {
        ids.update { it - id }
        context.getSystemService(NotificationManager::class.java)!!.cancel(id)
    }
}
