/*
 * Wraps one of two handlers, picked by the constructor that built it. The same four fields carry
 * different objects for each kind, so each branch of invoke casts them back to the types its
 * constructor stored.
 */
package app.home

import android.content.Context
import androidx.compose.runtime.MutableState
import app.calls.CallManager
import app.contacts.ContactSaveCallback
import app.main.placeCall
import ir.dalnofen.telo.receiver.data.api.dto.ContactDto
import ir.dalnofen.telo.receiver.data.api.dto.SaveContactRequest

/**
 * Kind 0 splits the value held in [state] at the first '|' into an id and the rest, passes both
 * to [placeCall] when the permission was granted, and clears [state]; kind 1 hands a submitted
 * contact form to [callback].
 */
class ContactSaveAction : (Any?) -> Unit {
  val kind: Int
  val callback: Any?
  val payload: Any?
  val state: MutableState<Any?>
  val sourceState: MutableState<Any?>

  constructor(
    save: (Any?, Any?, Any?) -> Any?,
    contact: ContactDto?,
    formState: MutableState<Any?>,
    contactState: MutableState<Any?>,
  ) {
    kind = 1
    callback = save
    payload = contact
    state = formState
    sourceState = contactState
  }

  constructor(
    pendingCall: MutableState<Any?>,
    calls: CallManager,
    context: Context,
    lineState: MutableState<Any?>,
  ) {
    kind = 0
    state = pendingCall
    callback = calls
    payload = context
    sourceState = lineState
  }

  override fun invoke(it: Any?): Unit =
    when (kind) {
      0 -> {
        it as Boolean
        var autoReply = state.value as String?
        if (autoReply != null && it) {
          // For 3|hi the line id is 3 and the text is hi; with no '|' both calls return the whole
          // string, so hi gives a null id and text hi.
          val lineId = autoReply.substringBefore('|').toIntOrNull()
          autoReply = autoReply.substringAfter('|')
          placeCall(callback as CallManager, payload as Context, sourceState, lineId, autoReply)
        }
        // Runs whether or not a value was present, so each call consumes the pending entry.
        state.value = null
        Unit
      }

      else -> {
        val form = it as SaveContactRequest
        // Null when the action was built without a contact.
        val id = (payload as ContactDto?)?.id
        val close = ContactSaveCallback(state, sourceState, 1)
        @Suppress("UNCHECKED_CAST")
        (callback as (Any?, Any?, Any?) -> Any?)(id, form, close)
        Unit
      }
    }
}
