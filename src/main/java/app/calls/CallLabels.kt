/*
 * How a call's other party is shown: the name of the contact with its number (compared normalised),
 * else the number, else the no-number text.
 */
package app.calls

import android.content.Context
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.data.api.dto.CallSessionDto
import phone.PhoneNumbers.normalize
import receiver.data.remote.ContactRepository

class CallLabels(private val context: Context, private val contacts: ContactRepository) {
    fun contactName(call: CallSessionDto): String? {
        val number = normalize(call.number)
        return contacts.contacts.value.firstOrNull { normalize(it.phoneNumber) == number }?.name
    }

    fun label(call: CallSessionDto): String =
        contactName(call) ?: call.number.ifBlank { context.getString(R.string.telo_notify_no_number) }
}
