/*
 * The in-call screen's body that ComposeContent (kind 1) runs inside the call theme: kind 1 lays it
 * out right to left when isRtl, kind 0 shows the call (CallScreenContent, with the keys of the
 * dialpad while dialpadVisible) and below it the keypad toggle and the digits typed so far. The
 * speaker state is the view model's; the call screen reads the route from the audio status.
 */
package app.calls

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Dialpad
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import app.call2.CallScreenContent
import app.calls.ui.CallComposables.ControlButton
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.ui.calls.InCallActivity
import kotlinx.coroutines.flow.update

class InCallContent(
    val activity: InCallActivity,
    val isRtl: Boolean,
    val dialpadVisible: State<Any?>,
    val speaker: State<Any?>,
    val dialpadInput: State<Any?>,
    val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changed: Any?) {
        if (kind != 0) {
            CompositionLocalProvider(LocalLayoutDirection provides if (isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr) {
                InCallContent(activity, isRtl, dialpadVisible, speaker, dialpadInput, 0).invoke(composer, changed)
            }
            return
        }
        composer as Composer
        val container = activity.container()
        val shown = dialpadVisible.value == true
        Column {
            CallScreenContent(
                activity,
                shown,
                a.a_2.p(container.audioManager.status, composer) as MutableState<Any?>,
                a.a_2.p(container.calls.active, composer) as MutableState<Any?>,
                a.a_2.p(activity.viewModel.call.activeCallId, composer) as MutableState<Any?>,
                1,
            ).invoke(composer, 0)
            ControlButton(Icons.Rounded.Dialpad, stringResource(R.string.incall_keypad), shown) {
                activity.viewModel.dialpad.visible.update { !it }
            }
            if (shown) Text(dialpadInput.value as String)
        }
    }
}
