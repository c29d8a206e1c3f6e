/*
 * A bound reference to a no-argument method, dispatched by caseIndex like its siblings
 * DelegatingFunction and DelegatingBiFunction; case 15 is InCallActivity.requestAnswer.
 */
package app.call

import ir.dalnofen.telo.receiver.ui.calls.InCallActivity

class FocusActionInvoker(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val caseIndex: Int,
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? {
        if (caseIndex == 15) (receiver as InCallActivity).requestAnswer()
        return Unit
    }
}
