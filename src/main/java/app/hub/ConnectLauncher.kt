/*
 * Runs HubClient's reconnect loop for as long as the calling scope is active.
 */
package app.hub

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.connectLauncher(client: HubClient) = client.connectLoop(this)
