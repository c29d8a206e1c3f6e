/*
 * The intents view model: the phone number whose intents are shown, the SIM lines, the intents the
 * server keeps for that number and the draft of a new one (its handlers run app.call.DelegatingFunction
 * cases 6, 8 and 9 and DelegatingBiFunction's last case); the tasks do the server calls.
 */
package app.intents

import android.content.Context
import androidx.lifecycle.ViewModel
import app.api.ApiException
import app.call.DelegatingBiFunction
import app.call.DelegatingFunction
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.data.api.dto.IntentDto
import ir.dalnofen.telo.receiver.data.api.dto.IntentRequest
import ir.dalnofen.telo.receiver.data.api.dto.SimLineDto
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import receiver.data.remote.ReceiverApi

/** A new intent being written: the chosen line (null: the first), its reason, and whether it is being sent. */
data class IntentDraft(
    val acceptedId: Int? = null,
    val createReason: String = "",
    val isCreatingIntent: Boolean = false,
)

data class IntentsUiState(
    val phoneNumber: String = "",
    val simLines: List<SimLineDto> = emptyList(),
    val intents: List<IntentDto> = emptyList(),
    val intentDraft: IntentDraft? = null,
    val error: String? = null,
)

class IntentsViewModel(val context: Context, val api: ReceiverApi) : ViewModel() {
    val uiState = MutableStateFlow(IntentsUiState())
    var reloadJob: Job? = null

    fun startDraft() = uiState.update { it.copy(intentDraft = IntentDraft()) }

    fun onReasonChanged(reason: String) { DelegatingFunction(1, this, IntentsViewModel::class.java, "onReasonChanged", "onReasonChanged(Ljava/lang/String;)V", 0, 6)(reason) }

    fun onLineSelected(lineId: Int) { DelegatingFunction(1, this, IntentsViewModel::class.java, "onLineSelected", "onLineSelected(I)V", 0, 8)(lineId) }

    /** Shows the intents of this number, reloading them and the lines. */
    fun onPhoneNumberChanged(phoneNumber: String) { DelegatingFunction(1, this, IntentsViewModel::class.java, "onPhoneNumberChanged", "onPhoneNumberChanged(Ljava/lang/String;)V", 0, 9)(phoneNumber) }

    /** Sends the draft with [reason] as its note; callback gets whether the server kept it. */
    fun createIntent(reason: String, callback: (Boolean) -> Unit) { DelegatingBiFunction(2, this, IntentsViewModel::class.java, "createIntent", "createIntent(Ljava/lang/String;Lkotlin/jvm/functions/Function1;)V", 0, 2)(reason, callback) }

    internal fun fail(failure: Exception) {
        if (failure is CancellationException) throw failure
        val message = (failure as? ApiException)?.message ?: context.getString(R.string.error_network)
        uiState.update { it.copy(error = message) }
    }
}

/** Loads the lines and the intents of the current phone number. */
class IntentsReloadTask(val viewModel: IntentsViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val lines = viewModel.api.getLines()
            val intents = viewModel.api.getIntents(viewModel.uiState.value.phoneNumber.ifBlank { null })
            viewModel.uiState.update { it.copy(simLines = lines, intents = intents, error = null) }
        } catch (failure: Exception) {
            viewModel.fail(failure)
        }
    }
}

/** Creates the draft's intent on a line; on success the draft closes and the list reloads. */
class CreateIntentTask(
    val viewModel: IntentsViewModel,
    val lineId: Int,
    val draft: IntentDraft,
    val reason: String,
    val callback: (Boolean) -> Unit,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.uiState
        try {
            viewModel.api.createIntent(IntentRequest(lineId, state.value.phoneNumber, draft.createReason, reason))
            state.update { it.copy(intentDraft = null) }
            IntentsReloadTask(viewModel, null).invoke(scope)
            callback(true)
        } catch (failure: Exception) {
            state.update { it.copy(intentDraft = it.intentDraft?.copy(isCreatingIntent = false)) }
            viewModel.fail(failure)
            callback(false)
        }
    }
}
