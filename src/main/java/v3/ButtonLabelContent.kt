/*
 * Maps a small integer kind to one localized button label. Four shared instances let callers pick
 * a label by instance rather than by number. The label is drawn by calling an instance as a
 * RowScope extension inside a button's content.
 */
package v3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.dalnofen.telo.receiver.R

/**
 * Label content for buttons; each kind shows a single string.
 */
class ButtonLabelContent(
    val kind: Int,
) {
    @Composable
    operator fun RowScope.invoke() {
        // Any kind not matched here falls to the OK label. This includes KIND_CONFIRM and any
        // other value passed to the public constructor.
        when (kind) {
            KIND_DISMISS -> Text(text = stringResource(R.string.settings_dialog_close))
            KIND_OUTLINED_RETRY -> Text(text = stringResource(R.string.appearance_ringtone_retry))
            KIND_CANCEL -> Text(text = stringResource(R.string.settings_reset_cancel))
            else -> Text(text = stringResource(R.string.common_ok))
        }
    }

    companion object {
        private const val KIND_DISMISS = 0
        private const val KIND_OUTLINED_RETRY = 1
        private const val KIND_CANCEL = 2
        private const val KIND_CONFIRM = 3

        val DismissButton = ButtonLabelContent(KIND_DISMISS)
        val OutlinedRetryButton = ButtonLabelContent(KIND_OUTLINED_RETRY)
        val CancelButton = ButtonLabelContent(KIND_CANCEL)
        val ConfirmButton = ButtonLabelContent(KIND_CONFIRM)
    }
}
