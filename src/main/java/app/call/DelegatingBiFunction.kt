/*
 * Dispatches two-argument callbacks by caseIndex. One case forwards a focus search to B_2.f, and
 * another records whether a serial element is required and is nullable. The last submits
 * an intent-creation request for IntentsViewModel. Each case casts its arguments and the bound
 * receiver, so a mismatched pairing fails at the cast.
 */
package app.call

import E0.B_2
import androidx.lifecycle.viewModelScope
import app.intents.CreateIntentTask
import app.intents.IntentsViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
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
                val reason = value1 as String
                val callback = value2 as (Boolean) -> Unit
                val receiver = this.receiver as IntentsViewModel
                val state = receiver.uiState
                val draft = state.value.intentDraft
                // With no draft, the call returns without ever invoking callback.
                if (draft != null) {
                    // acceptedId wins. Without it the first SIM line is used, and with no lines
                    // the request is rejected through callback(false).
                    val lineId =
                        draft.acceptedId ?: state.value.simLines.firstOrNull()?.id
                    if (lineId != null && !draft.createReason.isBlank() && reason.isNotBlank() &&
                        !draft.isCreatingIntent
                    ) {
                        // isCreatingIntent is set before launching, so a second call while the
                        // task runs fails the guard and gets callback(false) instead of a
                        // duplicate request.
                        state.update { current ->
                            val currentDraft = current.intentDraft
                            current.copy(
                                intentDraft = currentDraft?.copy(isCreatingIntent = true),
                            )
                        }
                        receiver.viewModelScope.launch(
                            block = CreateIntentTask(receiver, lineId, draft, reason, callback, null),
                        )
                    } else {
                        callback.invoke(false)
                    }
                }
                return Unit
            }
        }
    }
}
