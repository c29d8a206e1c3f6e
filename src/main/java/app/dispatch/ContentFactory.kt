/*
 * The in-call screen's dialpad key (kind 5): the digit joins the typed input and goes to the server
 * as DTMF.
 */
package app.dispatch

import app.call2.DtmfSender
import ir.dalnofen.telo.receiver.ui.calls.InCallActivity
import kotlinx.coroutines.flow.update

class ContentFactory(val kind: Int, val activity: InCallActivity) : (Any?) -> Unit {
    override fun invoke(digit: Any?) {
        activity.viewModel.controls.dialpadInput.update { it + digit as Char }
        activity.launchWhenStarted(DtmfSender(activity, digit as Char))
    }
}
