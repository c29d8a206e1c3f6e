/*
 * A message's one-time code as a chip; pressing it copies the code to the clipboard.
 */
package common

import android.content.ClipData
import android.content.ClipboardManager
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun OneTimeCodeChip(code: String) {
    val context = LocalContext.current
    // A press puts the code on the clipboard as plain text, with the code also used as the clip's
    // label. If no ClipboardManager comes back, the safe call skips the copy and the press does
    // nothing.
    Surface(
        onClick = {
            context.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(code, code))
        },
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.colorScheme.primaryContainer,
    ) {
        // The code is shown exactly as passed, with no grouping or masking.
        Text(code, style = MaterialTheme.typography.labelMedium)
    }
}
