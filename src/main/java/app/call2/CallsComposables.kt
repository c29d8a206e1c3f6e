/*
 * Composable lambdas of the calls tab: emptyHistory is the lazy-list item that CallsListLambda adds
 * when the call log is loaded and empty.
 */
package app.call2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.dalnofen.telo.receiver.R

object CallsComposables {
    @JvmField
    val emptyHistory = c0.a_2(-1850361604, { _: Any?, _: Any?, _: Any? ->
        Text(stringResource(R.string.calls_empty), Modifier.padding(24.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
    }, false)
}
