/*
 * Draws the content of one message: its body, an optional one-time code chip, a row with the send
 * time and an optional status label, and the error text for failed messages. The time is shown as
 * day, month, hours and minutes in the Persian-calendar Farsi locale (with the Arabic comma) when
 * useFarsi is set, otherwise in English.
 */
package app.messages

import android.icu.text.SimpleDateFormat
import android.icu.util.ULocale
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import common.OneTimeCodeChip
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.data.api.dto.SmsMessageDto
import java.time.Instant
import java.util.Date

@Composable
fun MessageItem(
    message: SmsMessageDto,
    colors: ColorScheme,
    useFarsi: Boolean,
    showStatus: Boolean,
) {
    Column(
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(
            text = message.body,
            color = colors.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
        message.oneTimeCode?.let { code ->
            OneTimeCodeChip(code)
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // An absent or unparseable sentAt gives an empty time string instead of throwing.
            Text(
                text = message.sentAt?.let { runCatching { Instant.parse(it) }.getOrNull() }
                    ?.let { instant ->
                        SimpleDateFormat(
                            if (useFarsi) "d MMM\u060c HH:mm" else "d MMM\u060c HH:mm".replace("\u060c", ","),
                            if (useFarsi) ULocale("fa_IR@calendar=persian") else ULocale.ENGLISH,
                        ).format(Date.from(instant))
                    }
                    .orEmpty(),
                color = colors.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
            if (showStatus) {
                // A null or unknown status shows as sent, and "sending" and "pending" share one
                // label.
                val status = when (message.status) {
                    "delivered" -> stringResource(R.string.status_delivered)
                    "sending", "pending" -> stringResource(R.string.status_pending)
                    "failed" -> stringResource(R.string.status_failed)
                    else -> stringResource(R.string.status_sent)
                }

                Text(
                    text = status,
                    color = if (message.status == "failed") colors.error else colors.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
        // The error line appears only when the status is "failed" and the server supplied a
        // message.
        if (message.status == "failed" && message.errorMessage != null) {
            Text(
                text = message.errorMessage!!,
                color = colors.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
