/*
 * The voicemail tab's view model: the voicemail the server holds, loaded at start and on load().
 */
package voicemail

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiException
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.data.api.dto.VoicemailDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import receiver.data.remote.ReceiverApi

/**
 * The defaults mean an empty list, not loading, and no error.
 */
data class VoicemailUiState(
    val items: List<VoicemailDto> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null,
)

class VoicemailViewModel(private val context: Context, private val api: ReceiverApi) : ViewModel() {
    val state = MutableStateFlow(VoicemailUiState())

    init {
        // The fetch starts as soon as the view model is built.
        load()
    }

    fun load() {
        // This update runs before the coroutine starts, so the spinner appears and any old error
        // clears at once. Items already loaded stay.
        state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            try {
                val items = api.getVoicemail()
                state.update { it.copy(items = items, loading = false) }
            } catch (cancelled: CancellationException) {
                // Cancellation is rethrown so the scope ending is not reported as a network error.
                throw cancelled
            } catch (failure: Exception) {
                // An ApiException's message, which is the server's error or "HTTP code", is shown
                // as is. Any other failure, such as an IOException, shows the error_network
                // string. The old items are kept in both cases.
                val message = (failure as? ApiException)?.message ?: context.getString(R.string.error_network)
                state.update { it.copy(loading = false, error = message) }
            }
        }
    }
}
