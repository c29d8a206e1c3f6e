/*
 * Coroutine body that collects repository.contacts and sends each emission to a CallsFlowCollector
 * in mode 0 for owner. label tracks the single suspension point: 0 starts the collection, 1
 * resumes after it, and any other value throws IllegalStateException. create returns a fresh
 * instance, so every launch starts with label 0.
 */
package app.call2

import receiver.data.remote.ContactRepository

public class CallsHistoryCollector(val repository: ContactRepository, val owner: CallsViewModel, completion: D3.d_2?) :
    F3.j_2(
        2,
        completion
    ), (Any?, Any?) -> Any? {
    public var label: Int = 0

    public override fun create(value: Any?, completion: D3.d_2): D3.d_2 {
        return CallsHistoryCollector(repository, owner, completion)
    }

    public override fun invoke(scope: Any?, continuation: Any?): Any? {
        (create(scope as X3.x_2, continuation as D3.d_2) as CallsHistoryCollector).invokeSuspend(Unit)
        return E3.a_2.COROUTINE_SUSPENDED
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val suspended: E3.a_2 = E3.a_2.COROUTINE_SUSPENDED
        val state: Int = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            h.d_2.Z(result)
        } else {
            h.d_2.Z(result)
            val contacts: a4.A_2 = repository.contacts
            val collector = CallsFlowCollector(owner, 0)
            label = 1
            // label is set to 1 before collect, so a resume after suspension takes the state-1
            // path rather than collecting twice.
            if (contacts.d.collect(collector, this) === suspended) {
                return suspended
            }
        }
        // collect does not return normally
        throw I1.c_2(8)
    }
}
