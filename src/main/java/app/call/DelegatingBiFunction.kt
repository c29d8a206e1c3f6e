/*
 * Dispatches two-argument callbacks by caseIndex. One case forwards a focus search to B_2.f, and
 * another records whether a serial element is required and nullable. The last submits
 * an intent-creation request through IntentsViewModel.createIntent. Each case casts its arguments
 * and the bound receiver, so a mismatched pairing fails at the cast.
 */
package app.call

import E0.B_2
import app.intents.IntentsViewModel
import kotlinx.serialization.descriptors.SerialDescriptor

class DelegatingBiFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val caseIndex: Int,
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?, Any?) -> Any? {
    override fun invoke(value1: Any?, value2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val direction = value1 as l0.b_2
                val previousRect = value2 as m0.d_2?
                return B_2.f(receiver as B_2, direction, previousRect)
            }
            1 -> {
                val descriptor = value1 as SerialDescriptor
                val index = (value2 as Number).toInt()
                val receiver = this.receiver as m4.j_2
                // Only a required element whose descriptor is nullable is tracked.
                val absentNullable =
                    !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable
                // b is overwritten on every call, so it reflects only the most recent index
                // checked.
                receiver.b = absentNullable
                return absentNullable
            }
            else -> {
                (receiver as IntentsViewModel).createIntent(value1 as String, value2 as (Boolean) -> Unit)
                return Unit
            }
        }
    }
}
