/*
 * Coroutine body like CallsHistoryCollector: it collects owner.source.active, the call manager's
 * live session, into a SessionStateCollector in mode 1.
 */
package app.call2

import kotlinx.coroutines.CoroutineScope

public class CallsStateCollector(val owner: CallsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.source.active.collect(SessionStateCollector(owner, 1))
    }
}
