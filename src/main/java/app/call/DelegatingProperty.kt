/*
 * Backs a property read: caseIndex 0 returns the B_2 receiver's layout direction, and any other
 * index returns the mutable state receiver's value.
 */
package app.call

import E0.B_2
import androidx.compose.runtime.MutableState

class DelegatingProperty(
    flags: Int,
    @JvmField val caseIndex: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String,
) : kotlin.jvm.internal.PropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? = when (caseIndex) {
        0 -> (receiver as B_2).getLayoutDirection_2()
        else -> (receiver as MutableState<Any?>).value
    }
}
