/*
 * Coroutine body with the same two-state machine as CallsHistoryCollector. It collects
 * owner.source.updates instead and uses a CallsFlowCollector in mode 1. label 0 starts the
 * collection, 1 resumes after the suspension, and any other value throws IllegalStateException.
 */
package app.call2

public class CallsStateCollector(val owner: CallsViewModel, completion: D3.d_2?) : F3.j_2(
    2,
    completion
), (Any?, Any?) -> Any? {
    public var label: Int = 0

    public override fun create(value: Any?, completion: D3.d_2): D3.d_2 {
        return CallsStateCollector(owner, completion)
    }

    public override fun invoke(scope: Any?, continuation: Any?): Any? {
        (create(scope as X3.x_2, continuation as D3.d_2) as CallsStateCollector).invokeSuspend(Unit)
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
            val owner: CallsViewModel = this.owner
            val updates: a4.A_2 = owner.source.updates
            val collector = CallsFlowCollector(owner, 1)
            label = 1
            // The suspended marker is returned to the caller, and this continuation is resumed
            // later with label already set to 1.
            if (updates.d.collect(collector, this) === suspended) {
                return suspended
            }
        }
        // collect does not return normally
        throw I1.c_2(8)
    }
}
