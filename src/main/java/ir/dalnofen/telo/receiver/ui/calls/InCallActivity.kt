/*
 * The in-call screen of one call (callId): it shows the call's session and audio, answers it when
 * opened from the notification's answer action, joins its audio room once the server reports it
 * answered (or placed), leaves the room when the session is over, and closes once the session is
 * gone. The buttons' work runs as coroutines while the screen is started.
 */
package ir.dalnofen.telo.receiver.ui.calls

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import app.call2.CallSessionObserver
import app.call2.CallSessionRefresher
import app.call2.CallTerminator
import app.call2.DtmfSender
import app.call2.InCallCompanion
import app.calls.InCallContent
import app.calls.model.CallScreenState
import app.theme.Themes
import callstate.CallStateSets
import di.AppContainer
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.TeloReceiverApp
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class InCallActivity : Activity() {
    @JvmField var callId = 0
    lateinit var viewModel: InCallViewModel
    private val scope = MainScope()
    private val started = MutableStateFlow(false)
    private val digits = Mutex()

    fun appContainer(): AppContainer = (application as TeloReceiverApp).container

    fun container(): AppContainer = appContainer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callId = intent.getIntExtra(InCallCompanion.EXTRA_CALL_ID, 0)
        viewModel = InCallViewModel(appContainer(), scope)
        launchWhenStarted(CallTerminator(this))
        setContent { showScreen() }
        if (intent.getBooleanExtra(InCallCompanion.EXTRA_INCOMING, false)) requestAnswer()
    }

    override fun onStart() {
        super.onStart()
        started.value = true
    }

    override fun onStop() {
        started.value = false
        super.onStop()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /** Answers the call on the server; its audio joins when the server reports it answered. */
    fun requestAnswer() {
        launchWhenStarted { appContainer().callHub.answerSession(callId) }
    }

    /**
     * Follows this call's session until the screen is destroyed; when the calls state holds another
     * call (the hub's last update was of that one), this call's session is loaded from the server.
     */
    suspend fun collectCallState() {
        val container = appContainer()
        runCatching { container.receiverApi.getCallSession(callId) }
            .onSuccess { if (container.calls.active.value?.id != callId) container.calls.update(it) }
        var seen = false
        container.calls.active.collect { session ->
            if (session?.id == callId) {
                seen = true
                val over = CallStateSets.contains(session.state)
                if (!over && session.state != "ringing") container.audioManager.connect(callId)
                if (over && container.audioManager.status.value.sessionId == callId) container.audioManager.disconnect()
            } else if (session == null && seen) {
                finish()
            }
        }
    }

    /**
     * The screen: the call theme around InCallContent. ComposeContent(1, this) composes the same,
     * and takes this place once app/home's ComposeContent is in the build.
     */
    private fun showScreen() {
        val composer = currentComposer
        val theme = (a.a_2.p(viewModel.call.state, composer).value as CallScreenState).theme
        val isRtl = resources.getString(R.string.layout_direction) == "rtl"
        val body = InCallContent(
            this,
            isRtl,
            a.a_2.p(viewModel.dialpad.visible, composer),
            a.a_2.p(viewModel.controls.speaker, composer),
            a.a_2.p(viewModel.controls.dialpadInput, composer),
            1,
        )
        Themes.callTheme(theme, c0.f_2.b(-485016942, body, composer), composer, 48)
    }

    fun launchWhenStarted(task: CallSessionObserver) = launchWhenStarted { task.observe() }

    fun launchWhenStarted(task: CallSessionRefresher) = launchWhenStarted { task.refresh() }

    /** Digits go out one at a time, in the order they were pressed. */
    fun launchWhenStarted(task: DtmfSender) = launchWhenStarted { digits.withLock { task.sendDtmf() } }

    fun launchWhenStarted(task: CallTerminator) = launchWhenStarted { task.terminate() }

    /** Runs block once the screen is started; a failure (the server refusing, say) is logged. */
    private fun launchWhenStarted(block: suspend () -> Unit) = scope.launch {
        started.first { it }
        runCatching { block() }.onFailure { Log.w("InCall", "call $callId: ${it.message}") }
    }

    companion object : InCallCompanion()
}
