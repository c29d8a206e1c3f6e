/*
 * Dispatches one-argument callbacks by caseIndex. Each case casts both value and the bound
 * receiver to the types it expects, so a mismatched pairing fails with ClassCastException at the
 * cast. The cases cover focus search, key events for text input, and state changes in the
 * contacts, intents, pairing and settings view models. View-model cases change uiState through
 * update, which retries its lambda on contention, so those lambdas only copy state. Cases that
 * start coroutines either cancel the previous job first or launch independent ones.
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
import app.intents.IntentsReloadTask
import app.intents.IntentsViewModel
import app.pairing.PairingLink
import app.pairing.PairingTask
import app.pairing.PairingViewModel
import app.settings.SettingsViewModel
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.data.api.dto.ContactDto
import ir.dalnofen.telo.receiver.data.api.dto.SaveContactRequest
import java.net.URI
import java.net.URLDecoder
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
                            action.invoke(prepared)
                            val editedText = prepared.g
                            // A new value is sent through k only when J_2.a reports prepared.f
                            // unequal to the current b, or when the text read from prepared
                            // differs from the current a. Otherwise k is not called.
                            if (!M0.J_2.a(prepared.f, currentValue.b) || editedText != currentValue.a) {
                                val newValue = S0.z_2.a(currentValue, editedText, prepared.f, 4)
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
                val reason = value as String
                val receiver = this.receiver as IntentsViewModel
                // When there is no draft, intentDraft stays null and the reason is discarded.
                receiver.uiState.update { current ->
                    val draft = current.intentDraft
                    current.copy(
                        intentDraft = draft?.copy(createReason = reason),
                    )
                }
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
                val intValue = (value as Number).toInt()
                val state = (receiver as IntentsViewModel).uiState
                // The same null-draft rule applies as for the reason: without a draft the id is
                // dropped.
                state.update { current ->
                    val draft = current.intentDraft
                    current.copy(
                        intentDraft = draft?.copy(acceptedId = intValue),
                    )
                }
                return Unit
            }
            9 -> {
                val phoneNumber = value as String
                val receiver = this.receiver as IntentsViewModel
                receiver.uiState.update {
                    it.copy(phoneNumber = phoneNumber)
                }
                // As with the contacts search, the previous reload is cancelled, so only the
                // reload for the latest phone number keeps running.
                receiver.reloadJob?.cancel()
                receiver.reloadJob = receiver.viewModelScope.launch(block = IntentsReloadTask(receiver, null))
                return Unit
            }
            10 -> {
                val baseUrl = value as String
                val receiver = this.receiver as PairingViewModel
                receiver.uiState.update {
                    // Editing this field clears any shown error. Username and password below do
                    // the same.
                    it.copy(baseUrl = baseUrl, errorRes = null)
                }
                return Unit
            }
            11 -> {
                val scanned = value as String?
                val receiver = this.receiver as PairingViewModel
                // A null or blank scan is ignored entirely: no error is shown and state is
                // untouched.
                if (!scanned.isNullOrBlank()) {
                    // Reads server, code and kind from a telo://pair link.
                    val result =
                        runCatching { URI(scanned.trim()) }.getOrNull()?.takeIf {
                            it.scheme.equals("telo", ignoreCase = true) &&
                                it.host.equals("pair", ignoreCase = true)
                        }?.rawQuery
                            .orEmpty()
                            .split('&')
                            .mapNotNull { part ->
                                val separator = part.indexOf('=')
                                // Parts without '=' or with an empty key are skipped, and a
                                // repeated key keeps its last value because toMap overwrites. For
                                // example, code=12&=x&flag yields only code mapped to 12.
                                if (separator <= 0) {
                                    null
                                } else {
                                    URLDecoder.decode(
                                        part.substring(0, separator),
                                        Charsets.UTF_8.name(),
                                    ) to
                                        URLDecoder.decode(
                                            part.substring(separator + 1),
                                            Charsets.UTF_8.name(),
                                        )
                                }
                            }.toMap()
                            .let { values ->
                                val serverUrl = values["server"]?.takeIf { it.isNotBlank() }
                                // Both server and code must be present and non-blank, or the whole
                                // link is treated as invalid. kind falls back to gateway when
                                // absent.
                                val code = values["code"]?.takeIf { it.isNotBlank() }
                                if (serverUrl == null || code == null) {
                                    null
                                } else {
                                    PairingLink(
                                        serverUrl = serverUrl,
                                        code = code,
                                        kind = values["kind"] ?: "gateway",
                                    )
                                }
                            }
                    val state = receiver.uiState
                    val context = receiver.context
                    when {
                        result == null ->
                            state.update {
                                it.copy(errorRes = context.getString(R.string.pairing_qr_invalid))
                            }
                        // kind is compared case-sensitively, unlike scheme and host. A link
                        // without kind gets the gateway default and so always lands here.
                        result.kind != "receiver" ->
                            state.update {
                                it.copy(errorRes = context.getString(R.string.pairing_qr_wrong_target))
                            }
                        else -> {
                            // baseUrl is set to the scanned server before startPairing
                            // receives the task built from the parsed link.
                            state.update {
                                it.copy(baseUrl = result.serverUrl)
                            }
                            receiver.startPairing(PairingTask(receiver, result, null))
                        }
                    }
                }
                return Unit
            }
            12 -> {
                val username = value as String
                val receiver = this.receiver as PairingViewModel
                receiver.uiState.update {
                    it.copy(username = username, errorRes = null)
                }
                return Unit
            }
            13 -> {
                val password = value as String
                val receiver = this.receiver as PairingViewModel
                receiver.uiState.update {
                    it.copy(password = password, errorRes = null)
                }
                return Unit
            }
            14 -> {
                val enabled = value as Boolean
                val store = (receiver as SettingsViewModel).repository.preferenceStore
                // apply writes to disk asynchronously but updates the in-memory preferences at
                // once, so readSettings on the next line already sees the new flag. Publishing the
                // result to settings lets its observers pick up the change.
                store.prefs.edit().putBoolean("light_theme", enabled).apply()
                val settings = store.readSettings()
                store.settings.value = settings
                return Unit
            }
            else -> {
                // Any caseIndex outside 0–14 lands here and writes the system_ringtone flag, using
                // the same write-then-reload sequence.
                val enabled = value as Boolean
                val store = (receiver as SettingsViewModel).repository.preferenceStore
                store.prefs.edit().putBoolean("system_ringtone", enabled).apply()
                val settings = store.readSettings()
                store.settings.value = settings
                return Unit
            }
        }
    }
}
