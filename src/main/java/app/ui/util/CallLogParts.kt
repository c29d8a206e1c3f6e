/*
 * Parts of the calls screens: a screen's title row, a contact's round avatar, and the date and
 * duration texts of the call log. A long form (true) gives the full date and the hours.
 */
package app.ui.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** The screen's title, with an optional action at its end. */
@Composable
fun ScreenHeader(title: String, action: (@Composable () -> Unit)?) {
    Row(Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 8.dp, bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f), color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.headlineMedium)
        action?.invoke()
    }
}

/** A circle with the first letter of [name], empty for an unknown caller; [size] 0 means 40 dp. */
@Composable
fun ContactAvatar(name: String?, modifier: Modifier?, size: Float) {
    val box = (modifier ?: Modifier).size(if (size > 0f) size.dp else 40.dp).background(MaterialTheme.colorScheme.primaryContainer, CircleShape)
    Box(box, contentAlignment = Alignment.Center) {
        name?.firstOrNull()?.let { Text(it.uppercase(), style = MaterialTheme.typography.titleMedium) }
    }
}

/** The local time of an ISO instant: the time alone for today, else the day; [long] adds the year and time. */
fun formatDate(iso: String, long: Boolean): String {
    val time = runCatching { Instant.parse(iso).atZone(ZoneId.systemDefault()) }.getOrElse { return iso }
    val pattern = when {
        long -> "d MMM yyyy, HH:mm"
        time.toLocalDate() == LocalDate.now(time.zone) -> "HH:mm"
        else -> "d MMM"
    }
    return time.format(DateTimeFormatter.ofPattern(pattern))
}

/** Minutes and seconds, as 1:05; with hours, or when [long], as 0:01:05. */
fun formatDuration(seconds: Int, long: Boolean): String {
    val hours = seconds / 3600
    return if (hours > 0 || long) "%d:%02d:%02d".format(hours, seconds % 3600 / 60, seconds % 60) else "%d:%02d".format(seconds / 60, seconds % 60)
}
