/*
 * Places a call: asks the server to call number on line lineId (the gateway's default line when
 * null) and makes the new session the live one in calls. The hub then reports the session as it
 * changes. A failure's message goes into status, which is cleared when a call is placed.
 */
package app.main

import android.content.Context
import androidx.compose.runtime.MutableState
import app.calls.CallManager
import ir.dalnofen.telo.receiver.TeloReceiverApp
import kotlinx.coroutines.launch

fun placeCall(calls: CallManager, context: Context, status: MutableState<Any?>, lineId: Int?, number: String) {
    val api = (context.applicationContext as TeloReceiverApp).container.receiverApi
    status.value = null
    calls.scope.launch {
        runCatching { api.placeCall(lineId, number) }.onSuccess(calls::update).onFailure { status.value = it.message }
    }
}
