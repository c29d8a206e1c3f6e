/*
 * Places a call with the given line and number when ContextCompat.checkSelfPermission returns 0 for the RECORD_AUDIO
 * permission. Otherwise it stores the request in statusText and launches the permission request
 * through permissionLauncher.
 */
package app.home

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.call2.CallsViewModel
import app.main.placeCall

class RequestCallAction(
    val context: Context,
    val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    val callsViewModel: CallsViewModel,
    val lineState: MutableState<Any?>,
    val statusText: MutableState<Any?>,
) : (Int?, String) -> Unit {
    override fun invoke(lineId: Int?, toE164: String) {
        if (ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == 0) {
            placeCall(callsViewModel.source, context, lineState, lineId, toE164)
        }
        else {
            // Keeps the request as "lineId|number" and asks for the microphone permission
            statusText.value = (lineId ?: "").toString() + "|" + toE164
            permissionLauncher.launch("android.permission.RECORD_AUDIO")
        }
    }
}
