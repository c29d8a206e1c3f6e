/*
 * The in-call screen's state in three parts: call (the screen's theme, and the call whose audio the
 * app holds), controls (the speaker route, and the digits typed on the dialpad) and dialpad (shown
 * or not). The parts that follow the app's settings and call audio do so while scope lives.
 */
package ir.dalnofen.telo.receiver.ui.calls

import app.calls.model.CallScreenState
import di.AppContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class InCallViewModel(container: AppContainer, scope: CoroutineScope) {
    class Call(val state: StateFlow<CallScreenState>, val activeCallId: StateFlow<Int?>)
    class Controls(val speaker: StateFlow<Boolean>, val dialpadInput: MutableStateFlow<String>)
    class Dialpad(val visible: MutableStateFlow<Boolean>)

    private val audio = container.audioManager.status
    val call = Call(container.settings.settings.follow(scope) { CallScreenState(it.useLightTheme) }, audio.follow(scope) { it.sessionId })
    val controls = Controls(audio.follow(scope) { it.speaker }, MutableStateFlow(""))
    val dialpad = Dialpad(MutableStateFlow(false))

    private fun <T, R> StateFlow<T>.follow(scope: CoroutineScope, f: (T) -> R): StateFlow<R> =
        map(f).stateIn(scope, SharingStarted.Eagerly, f(value))
}
