/*
 * Waits 300 ms, then asks the view model to refresh.
 */
package app.contacts.compose

import kotlinx.coroutines.delay

internal suspend fun refreshAfterDelay(viewModel: ContactsViewModel) {
    delay(300L)
    viewModel.refresh()
}
