/*
 * Waits 300 ms, then reloads the lists and the open conversation, so cancelling during the wait
 * skips the reload.
 */
package app.messages

import kotlinx.coroutines.delay

internal suspend fun MessagesViewModel.delayedRefresh() {
    delay(300)
    refresh()
}
