/*
 * Dispatches one-argument callbacks by caseIndex. Each case casts both value and the bound
 * receiver to the types it expects, so a mismatched pairing fails with ClassCastException at the
 * cast. The cases cover focus search, key events for text input, and state changes in the
 * contacts, intents, pairing and settings view models; the intents, pairing and settings cases
 * call the view model's method. View-model cases change uiState through update, which retries its
 * lambda on contention, so those lambdas only copy state. Cases that start coroutines either
 * cancel the previous job first or launch independent ones.
 */
package app.call

import E0.B_2
import android.view.FocusFinder
import android.view.KeyCharacterMap
import androidx.lifecycle.viewModelScope
import app.callbacks.SaveContactCallback
import app.contacts.compose.ContactsViewModel
import app.contacts.compose.deleteContact
import app.contacts.compose.refreshAfterDelay
import app.intents.IntentsViewModel
import app.pairing.PairingViewModel
import app.settings.SettingsViewModel
import ir.dalnofen.telo.receiver.data.api.dto.ContactDto
import ir.dalnofen.telo.receiver.data.api.dto.SaveContactRequest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DelegatingFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val caseIndex: Int,
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val action = value as () -> Unit
                val callbacks = (receiver as B_2).s0
                if (!callbacks.i(action)) callbacks.c(action)
                return Unit
            }
            1 -> {
                val direction = (value as l0.b_2).a
                val receiver = this.receiver as B_2
                var result = false
                // These two directions return false before any search, so J below only sees the
                // other directions. Any direction that J maps to null throws.
                if (l0.b_2.a(direction, 7) || l0.b_2.a(direction, 8)) return false
                val number =
                    l0.d_2.J(direction) ?: throw IllegalStateException("Invalid focus direction")
                val intValue = number.toInt()
                // When u() yields a rect, the search starts from it through findNextFocusFromRect.
                // Otherwise it starts from the currently focused descendant, which findFocus may
                // return as null.
                val focusedRect = receiver.u()
                val rect = focusedRect?.let { colorspace.G_2.x(it) }
                val instance = FocusFinder.getInstance()
                val view =
                    if (rect == null) {
                        instance.findNextFocus(receiver, receiver.findFocus(), intValue)
                    } else {
                        instance.findNextFocusFromRect(receiver, rect, intValue)
                    }
                if (view != null) {
                    // The result stays false when FocusFinder finds no view. Otherwise E decides
                    // it, using the same rect that drove the search, which may be null.
                    result = l0.d_2.E(view, intValue, rect)
                }
                return result
            }
            2 -> {
                val keyEvent = (value as v0.b_2).a
                val receiver = this.receiver as I.m0_2
                var result = false
                var commitCommand: S0.a_2? = null
                // Only key-down events (action 0) with a non-control character can produce text. A
                // dead-key press also leaves commitCommand null, so it falls through to the
                // command lookup below.
                if (keyEvent.action == 0 && !Character.isISOControl(keyEvent.unicodeChar)) {
                    val combiner = receiver.i
                    val unicodeChar = keyEvent.unicodeChar
                    // The high bit marks a dead key: remember it and combine it with the next character.
                    val codePoint =
                        if (0x80000000.toInt() and unicodeChar != 0) {
                            combiner.a = unicodeChar and 0x7fffffff
                            null
                        } else {
                            val deadChar = combiner.a
                            if (deadChar != null) {
                                combiner.a = null
                                // getDeadChar returns 0 when the pair does not combine. In that
                                // case the plain character is committed and the stored dead key is
                                // dropped, because a was already cleared.
                                KeyCharacterMap.getDeadChar(deadChar, unicodeChar).takeIf { it != 0 }
                                    ?: unicodeChar
                            } else {
                                unicodeChar
                            }
                        }
                    if (codePoint != null) {
                        // appendCodePoint writes a surrogate pair for characters outside the Basic
                        // Multilingual Plane, so the commit text may be two chars long.
                        val text = StringBuilder().appendCodePoint(codePoint).toString()
                        commitCommand = S0.a_2(text, 1)
                    }
                }
                val selectionState = receiver.f
                val editable = receiver.d
                if (commitCommand != null) {
                    // On a field that is not editable, a printable key is swallowed. Nothing is
                    // committed, the result stays false, and the command lookup is skipped.
                    if (editable) {
                        receiver.a(listOf(commitCommand))
                        selectionState.a = null
                        result = true
                    }
                } else if (h.d_2.R(v0.c_2.u(keyEvent), 2)) {
                    val command = receiver.j.k(keyEvent)
                    if (command != 0) {
                        // Commands 1–17 and 26–43 count as non-editing, and 18–25 and 44–48 count
                        // as editing. Any other non-zero value from k throws NullPointerException.
                        // Editing commands run only when the field is editable, so on a read-only
                        // field they return false without effect.
                        val editsText =
                            when (command) {
                                in 1..17, in 26..43 -> false
                                in 18..25, in 44..48 -> true
                                else -> throw NullPointerException()
                            }
                        if (!editsText || editable) {
                            val handled = kotlin.jvm.internal.Ref.BooleanRef()
                            // handled starts true. The action built by l0_2 can clear it, and its
                            // final value becomes the result.
                            handled.element = true
                            val action = I.l0_2(command, receiver, handled)
                            val layoutProxy = receiver.a.d()
                            val currentValue = receiver.c
                            val offsetMapping = receiver.g
                            // The action mutates prepared rather than receiver.c, and the
                            // comparison below decides whether anything is written back.
                            val prepared = M.L_2(currentValue, offsetMapping, layoutProxy, selectionState)
                            val originalText = prepared.g
                            action.invoke(prepared)
                            // A new value is sent through k only when J_2.a reports prepared.f
                            // unequal to the current b, or when the text read from prepared
                            // differs from the current a. Otherwise k is not called.
                            if (!M0.J_2.a(prepared.f, currentValue.b) || originalText != currentValue.a) {
                                val newValue = S0.z_2.a(currentValue, originalText, prepared.f, 4)
                                receiver.k.invoke(newValue)
                            }
                            // h.f is set whenever a command ran, even if nothing changed. When h
                            // is null this step is skipped.
                            receiver.h?.f = true
                            result = handled.element
                        }
                    }
                }
                return result
            }
            3 -> {
                val error = value as Throwable
                (receiver as X3.e0_2).k(error)
                return Unit
            }
            4 -> {
                val query = value as String
                val receiver = this.receiver as ContactsViewModel
                receiver.state.update {
                    it.copy(search = query)
                }
                // Cancelling the previous job before launching leaves only the search for the
                // latest query running. Cancellation is cooperative, so the old job may still be
                // finishing when the new one starts.
                receiver.searchJob?.cancel()
                receiver.searchJob = receiver.viewModelScope.launch { refreshAfterDelay(receiver) }
                return Unit
            }
            5 -> {
                val dto = value as ContactDto
                val receiver = this.receiver as ContactsViewModel
                // Saves the same contact with only isFavorite inverted, so a favourite becomes a
                // non-favourite and the reverse. All other fields are copied from dto unchanged.
                receiver.save(
                    dto.id,
                    SaveContactRequest(
                        name = dto.name,
                        phoneNumber = dto.phoneNumber,
                        label = dto.label,
                        notes = dto.notes,
                        isFavorite = !dto.isFavorite,
                    ),
                    SaveContactCallback(9),
                )
                return Unit
            }
            6 -> {
                (receiver as IntentsViewModel).onReasonChanged(value as String)
                return Unit
            }
            7 -> {
                val dto = value as ContactDto
                val receiver = this.receiver as ContactsViewModel
                // Each call launches an independent deleteContact, and nothing cancels an
                // earlier one, so repeated calls can run concurrently.
                receiver.viewModelScope.launch { deleteContact(receiver, dto) }
                return Unit
            }
            8 -> {
                (receiver as IntentsViewModel).onLineSelected((value as Number).toInt())
                return Unit
            }
            9 -> {
                (receiver as IntentsViewModel).onPhoneNumberChanged(value as String)
                return Unit
            }
            10 -> {
                (receiver as PairingViewModel).onBaseUrlChanged(value as String)
                return Unit
            }
            11 -> {
                (receiver as PairingViewModel).onQrScanned(value as String?)
                return Unit
            }
            12 -> {
                (receiver as PairingViewModel).onUsernameChanged(value as String)
                return Unit
            }
            13 -> {
                (receiver as PairingViewModel).onPasswordChanged(value as String)
                return Unit
            }
            14 -> {
                (receiver as SettingsViewModel).setLightTheme(value as Boolean)
                return Unit
            }
            else -> {
                // Any caseIndex outside 0–14 lands here.
                (receiver as SettingsViewModel).setSystemRingtone(value as Boolean)
                return Unit
            }
        }
    }
}
