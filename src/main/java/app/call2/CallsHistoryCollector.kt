/*
 * Coroutine body that the view model launches: it collects repository.contacts, as a map from each
 * contact's normalized number to its name, and sends each emission to a SessionStateCollector in
 * mode 0 for owner. The collection lasts as long as the view model's scope.
 */
package app.call2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import phone.PhoneNumbers
import receiver.data.remote.ContactRepository

public class CallsHistoryCollector(val repository: ContactRepository, val owner: CallsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.contacts.map { contacts -> contacts.associate { PhoneNumbers.normalize(it.phoneNumber) to it.name } }
            .collect(SessionStateCollector(owner, 0))
    }
}
