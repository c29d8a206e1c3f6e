/*
 * Builds the Compose screens for the call log and login, and gathers unrelated static helpers:
 * float-pair packing, HTTP status-line parsing, QR grid sampling, request-body encoding, scroll
 * and window setup, and text line height. The call screens are stateless. They draw from the given
 * state objects (`CallsUiState`, `LoginState`, `CallLogEntryDto`) and report every user action
 * through callback lambdas. `CallsScreen` composes `ScreenHeader`, `MessageText` and one
 * `CallLogItem` per entry, and `LoginScreen` reveals `LoginHost` as a collapsible form. `center`
 * relies on `pack` to rebuild its result, and `sampleGrid` fills a new `BitMatrix` one row at a
 * time through a `PerspectiveTransform`.
 */
package app.ui.util

import android.os.Build
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.clipScrollableContainer
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.CallMade
import androidx.compose.material.icons.automirrored.rounded.CallMissed
import androidx.compose.material.icons.automirrored.rounded.CallReceived
import androidx.compose.material.icons.rounded.Call
import androidx.compose.material.icons.rounded.Dialpad
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import app.call2.CallsListLambda
import app.call2.CallsScreenLambda
import app.call2.CallsUiState
import com.google.zxing.NotFoundException
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.PerspectiveTransform
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.data.api.dto.CallLogEntryDto
import ir.dalnofen.telo.receiver.data.api.dto.CallSessionDto
import java.net.ProtocolException
import java.nio.charset.Charset
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.http.StatusLine

abstract class CallScreenUtils {
    companion object {
        /**
         * Stacks the header, an optional live-session card, an optional error and a
         * pull-to-refresh list in a column, and overlays the dialer button on top. Each list row
         * passes its entry's number to `onCall`.
         */
        @Suppress("UNCHECKED_CAST")
        @OptIn(ExperimentalMaterial3Api::class)
        @JvmStatic
        @Composable
        fun CallsScreen(
            state: CallsUiState,
            showLineNames: Boolean,
            onRefresh: () -> Unit,
            onCall: (String) -> Unit,
            onOpenDialer: () -> Unit,
            onOpenLive: (CallSessionDto) -> Unit,
        ) {
            // The outer `Box` lets the floating button sit above the column, pinned to the
            // bottom-end corner, instead of taking space in the column's flow.
            Box(Modifier.fillMaxSize()) {
                Column(Modifier.fillMaxSize()) {
                    ScreenHeader(stringResource(R.string.calls_title), null)
                    // The live card appears only while `state.live` is non-null, and tapping it
                    // hands that same session object to `onOpenLive`.
                    state.live?.let { session ->
                        Surface(
                            onClick = { onOpenLive(session) },
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                            shape = MaterialTheme.shapes.large,
                            color = MaterialTheme.colorScheme.primaryContainer,
                        ) {
                            CallsScreenLambda(state, 0, session)(currentComposer, 0)
                        }
                    }
                    state.error?.let { MessageText(it, Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) }
                    // `weight(1f)` gives the list all the height left after the header, live card
                    // and error. Without it the list would claim the full height and push nothing
                    // aside.
                    PullToRefreshBox(isRefreshing = state.loading, onRefresh = onRefresh, modifier = Modifier.weight(1f).fillMaxWidth()) {
                        LazyColumn(modifier = Modifier.fillMaxSize()) {
                            // CallsListLambda adds the empty placeholder and one CallLogItem per
                            // entry, with the contact's name and the line name when there are
                            // several lines; `showLineNames` goes into `isOutgoing`, the long form.
                            CallsListLambda(state, showLineNames, onCall as (Any?) -> Any?, 0)(this)
                        }
                    }
                }
                ExtendedFloatingActionButton(
                    text = { Text(stringResource(R.string.calls_open_dialer)) },
                    icon = { Icon(Icons.Rounded.Dialpad, contentDescription = null) },
                    onClick = onOpenDialer,
                    modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
                )
            }
        }

        /**
         * Renders `message` in a full-width rounded surface in the error-container colours. The
         * caller's modifier is applied before `fillMaxWidth`, so outer padding still takes effect.
         */
        @JvmStatic
        @Composable
        fun MessageText(message: String, modifier: Modifier = Modifier) {
            Surface(
                modifier = modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                color = MaterialTheme.colorScheme.errorContainer,
            ) {
                Text(text = message, modifier = Modifier.padding(12.dp), color = MaterialTheme.colorScheme.onErrorContainer)
            }
        }

        /**
         * Builds one tappable row: avatar, number or name, an outcome icon with its label, and a
         * detail line. The row and the trailing call button both invoke the same `onClick`.
         */
        @JvmStatic
        @Composable
        fun CallLogItem(dto: CallLogEntryDto, text: String?, showDuration: Boolean, isOutgoing: Boolean, onClick: () -> Unit) {
            val colors = MaterialTheme.colorScheme
            val outcome = dto.outcome
            // Missed, rejected and blocked calls count as missed. They get the missed icon and
            // error colouring whatever their direction, so an outgoing blocked call still shows
            // `CallMissed`.
            val missed = outcome == "missed" || outcome == "rejected" || outcome == "blocked"
            val icon: ImageVector = when {
                missed -> Icons.AutoMirrored.Rounded.CallMissed
                dto.direction == "outgoing" -> Icons.AutoMirrored.Rounded.CallMade
                else -> Icons.AutoMirrored.Rounded.CallReceived
            }
            Row(
                modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(start = 16.dp, top = 10.dp, end = 8.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ContactAvatar(text, null, 0f)
                // A non-null `text` is shown unchanged. Only the raw number gets isolate marks,
                // and only when every character is a digit or one of "+-() ". For example "+98 21
                // 555" is wrapped, while "Anna" or an empty string is left as is.
                Column(Modifier.weight(1f)) {
                    // Plain phone numbers are wrapped in left-to-right isolates so they keep their order in RTL layouts.
                    val number = text ?: dto.number.let { raw ->
                        if (raw.isNotEmpty() && raw.all { it.isDigit() || it in "+-() " }) "\u2066$raw\u2069" else raw
                    }
                    Text(
                        number,
                        color = if (missed) colors.error else colors.onSurface,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                        // The icon's accessibility label follows the outcome first and falls back
                        // to the direction only for outcomes not listed here, such as answered
                        // calls.
                        val label = stringResource(
                            when (dto.outcome) {
                                "missed" -> R.string.call_missed
                                "rejected" -> R.string.call_rejected
                                "blocked" -> R.string.call_blocked
                                else -> if (dto.direction == "outgoing") R.string.call_outgoing else R.string.call_incoming
                            }
                        )
                        Icon(icon, contentDescription = label, modifier = Modifier.size(16.dp), tint = if (missed) colors.error else colors.onSurfaceVariant)
                        // The detail line always starts with the date. A duration is added only
                        // for a positive `durationSeconds`, and the line name only when
                        // `showDuration` is true. With 0 seconds and no line name it shows just
                        // the date.
                        val parts = mutableListOf<String>()
                        parts.add(formatDate(dto.startedAt, isOutgoing))
                        if (dto.durationSeconds > 0) parts.add(formatDuration(dto.durationSeconds, isOutgoing))
                        // The `!!` cannot fail here, because `isNullOrBlank` returning false
                        // already proves `lineName` is non-null.
                        if (showDuration && !dto.lineName.isNullOrBlank()) parts.add(dto.lineName!!)
                        Text(parts.joinToString(" · "), color = colors.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                    }
                }
                IconButton(onClick = onClick) { Icon(Icons.Rounded.Call, contentDescription = null, tint = colors.primary) }
            }
        }

        /**
         * Starts from `Json.Default`'s configuration and applies `builderAction` on top of it.
         * Settings the action does not touch keep their default values.
         */
        @JvmStatic
        fun buildJson(builderAction: JsonBuilder.() -> Unit): Json = Json(Json.Default, builderAction)

        /**
         * Lays out the logo, titles, an optional error, the QR scan card, a divider row and a
         * toggle button. The password form below is shown only while `state.showPasswordForm` is
         * true, so `onTogglePasswordForm` must flip that flag for the button to have any effect.
         */
        @JvmStatic
        @Composable
        fun LoginScreen(
            state: LoginState,
            onServerChanged: (String) -> Unit,
            onScan: () -> Unit,
            onTogglePasswordForm: () -> Unit,
            onEmailChanged: (String) -> Unit,
            onPasswordChanged: (String) -> Unit,
            onSubmitPassword: () -> Unit,
        ) {
            // `systemBarsPadding` and `imePadding` come before `verticalScroll`, so the scrollable
            // area shrinks above the keyboard and the bars. Moving them after the scroll would pad
            // the content instead, and fields could stay hidden behind the keyboard.
            Column(
                modifier = Modifier.fillMaxSize().systemBarsPadding().imePadding().verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Spacer(Modifier.height(8.dp))
                AppLogo(0f)
                Text(stringResource(R.string.login_title), color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.headlineMedium)
                Text(stringResource(R.string.login_subtitle), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyLarge)
                state.error?.let { MessageText(it) }
                SectionCard(null) {
                    Button(onClick = onScan, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.qr_scan_button)) }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    HorizontalDivider(Modifier.weight(1f))
                    Text(stringResource(R.string.login_or), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
                    HorizontalDivider(Modifier.weight(1f))
                }
                OutlinedButton(
                    onClick = onTogglePasswordForm,
                    modifier = Modifier.fillMaxWidth().heightIn(min = 52.dp),
                    shape = RoundedCornerShape(16.dp),
                ) {
                    Text(stringResource(R.string.login_primary))
                }
                AnimatedVisibility(visible = state.showPasswordForm) {
                    LoginHost(state, onServerChanged, onEmailChanged, onPasswordChanged, onSubmitPassword)
                }
            }
        }

        /**
         * Holds the server, email and password fields in a card. The fields are controlled: each
         * one shows the value from `state` and sends edits to its callback, so a field only
         * changes once the caller writes the new value back into `LoginState`.
         */
        @JvmStatic
        @Composable
        fun LoginHost(
            state: LoginState,
            onServerChanged: (String) -> Unit,
            onEmailChanged: (String) -> Unit,
            onPasswordChanged: (String) -> Unit,
            onSubmitPassword: () -> Unit,
        ) {
            // Password visibility lives here rather than in `LoginState`. `rememberSaveable` keeps
            // it across configuration changes while the form stays composed.
            var passwordVisible by rememberSaveable { mutableStateOf(false) }
            SectionCard(null) {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    OutlinedTextField(value = state.server, onValueChange = onServerChanged, modifier = Modifier.fillMaxWidth(), singleLine = true)
                    OutlinedTextField(value = state.email, onValueChange = onEmailChanged, modifier = Modifier.fillMaxWidth(), singleLine = true)
                    OutlinedTextField(
                        value = state.password,
                        onValueChange = onPasswordChanged,
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true,
                        visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                        trailingIcon = {
                            IconButton(onClick = { passwordVisible = !passwordVisible }) {
                                Icon(if (passwordVisible) Icons.Rounded.VisibilityOff else Icons.Rounded.Visibility, contentDescription = null)
                            }
                        },
                    )
                    Button(onClick = onSubmitPassword, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.login_primary)) }
                }
            }
        }

        /**
         * Stores `x`'s raw IEEE bits in the high 32 bits and `y`'s in the low 32 bits. For
         * example, `pack(1f, 2f)` gives `0x3F800000_40000000`.
         */
        @JvmStatic
        fun pack(x: Float, y: Float): Long {
            val top = x.toRawBits().toLong()
            val bot = y.toRawBits().toLong()
            // The mask is needed because `toLong()` sign-extends. A negative `y`, such as `-1f`
            // with bits `0xBF800000`, would otherwise fill the high half with ones and overwrite
            // `x`.
            return (top shl 32) or (bot and 0xFFFFFFFFL)
        }

        /**
         * Draws a pill-shaped label with a full-colour dot. `RoundedCornerShape(50)` rounds the
         * corners by 50 percent of the height, and the background is the same colour at 14% alpha.
         */
        @JvmStatic
        @Composable
        fun StatusChip(text: String, color: Color, modifier: Modifier? = Modifier) {
            Row(
                modifier = (modifier ?: Modifier).background(color.copy(alpha = 0.14f), RoundedCornerShape(50)).padding(horizontal = 12.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(Modifier.size(8.dp).background(color, CircleShape))
                Text(text, color = color, style = MaterialTheme.typography.labelMedium)
            }
        }

        /**
         * Encodes `content` using the charset declared in `contentType`, or UTF-8 when none is
         * declared. The body always covers the whole byte array.
         */
        @JvmStatic
        fun createRequestBody(content: String, contentType: MediaType?): RequestBody {
            var charset: Charset = Charsets.UTF_8
            var finalContentType = contentType
            // A null content type keeps UTF-8 and sends the body with no type. `text/plain;
            // charset=iso-8859-1` encodes with that charset and leaves the type unchanged.
            if (contentType != null) {
                val resolvedCharset = contentType.charset(null)
                if (resolvedCharset == null) {
                    // When no charset is declared, one is appended so the declared type matches
                    // the UTF-8 bytes. For example, `application/json` becomes `application/json;
                    // charset=utf-8`. If the result cannot be parsed, the type becomes null.
                    finalContentType = "$contentType; charset=utf-8".toMediaTypeOrNull()
                } else {
                    charset = resolvedCharset
                }
            }
            val bytes = content.toByteArray(charset)
            return bytes.toRequestBody(finalContentType, 0, bytes.size)
        }

        /**
         * Computes the Euclidean distance in double precision and narrows only the final square
         * root to Float.
         */
        @JvmStatic
        fun distance(aX: Float, aY: Float, bX: Float, bY: Float): Float {
            val xDiff = (aX - bX).toDouble()
            val yDiff = (aY - bY).toDouble()
            return Math.sqrt(yDiff * yDiff + xDiff * xDiff).toFloat()
        }

        /**
         * Same formula for integer points. For (0,0) and (3,4) it returns 5.0.
         */
        @JvmStatic
        fun distance(aX: Int, aY: Int, bX: Int, bY: Int): Float {
            val xDiff = (aX - bX).toDouble()
            val yDiff = (aY - bY).toDouble()
            return Math.sqrt(yDiff * yDiff + xDiff * xDiff).toFloat()
        }

        /**
         * Halves each packed component and repacks the two halves. A packed size of (100f, 40f)
         * yields the packed offset (50f, 20f).
         */
        @JvmStatic
        fun center(size: Long): Long {
            // Packed value of an unspecified size.
            if (size == 9205357640488583168L) {
                throw IllegalStateException("Size is unspecified")
            }
            return pack(Float.fromBits((size shr 32).toInt()) / 2.0f, Float.fromBits((size and 0xFFFFFFFFL).toInt()) / 2.0f)
        }

        /**
         * Returns the object stored under a fixed view tag, creating and storing a new one on
         * first use, so later calls on the same view share one instance. The cast throws
         * `ClassCastException` if something of another type already sits under that key.
         */
        @JvmStatic
        fun getListenerHolder(view: View): s1.a_2 {
            var tag = view.getTag(2131361914) as s1.a_2?
            if (tag == null) {
                tag = s1.a_2()
                view.setTag(2131361914, tag)
            }
            return tag
        }

        /**
         * Wraps `lazy` with an explicit thread-safety mode, so the caller chooses how concurrent
         * first access is handled.
         */
        @JvmStatic
        fun <T> createLazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)

        /**
         * Uses the standard `lazy` default, which is synchronized initialization.
         */
        @JvmStatic
        fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

        /**
         * Parses lines of the form `<protocol> <3-digit code>[ <message>]` and throws
         * `ProtocolException` on any deviation. For example, "HTTP/1.1 200 OK" gives HTTP_1_1,
         * code 200 and message "OK".
         */
        @JvmStatic
        @Throws(ProtocolException::class)
        fun parseStatusLine(statusLine: String): StatusLine {
            var protocol = Protocol.HTTP_1_0
            val codeStart: Int
            // "HTTP/1." has 7 characters, so the minor version sits at index 7 and a space must
            // follow at index 8. That needs at least 9 characters, and the code then starts at
            // index 9.
            if (statusLine.startsWith("HTTP/1.")) {
                codeStart = 9
                if (statusLine.length < 9 || statusLine[8] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                // Only minor versions 0 and 1 are accepted. A line such as "HTTP/1.2 200" is
                // rejected.
                when (statusLine[7] - '0') {
                    0 -> {}
                    1 -> protocol = Protocol.HTTP_1_1
                    else -> throw ProtocolException("Unexpected status line: $statusLine")
                }
            } else {
                // "ICY" status lines are read as HTTP/1.0.
                if (!statusLine.startsWith("ICY ")) {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                // After "ICY " the code starts at index 4, and the protocol keeps its HTTP_1_0
                // default.
                codeStart = 4
            }
            // The code is exactly three characters. Any non-numeric text in those characters
            // triggers `NumberFormatException`, which is rethrown as `ProtocolException`.
            val codeEnd = codeStart + 3
            if (statusLine.length < codeEnd) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            val code = try {
                statusLine.substring(codeStart, codeEnd).toInt()
            } catch (e: NumberFormatException) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            // A line that ends right after the code, such as "HTTP/1.1 404", gets an empty
            // message. Any character after the code other than a space is rejected, so "HTTP/1.1
            // 2000" fails.
            val message = if (statusLine.length > codeEnd) {
                if (statusLine[codeEnd] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                // `codeStart + 4` skips the three digits and the separating space.
                statusLine.substring(codeStart + 4)
            } else {
                ""
            }
            return StatusLine(protocol, code, message)
        }

        /**
         * Rounds half away from zero. For example, 2.5 becomes 3 and -2.5 becomes -3. `toInt()`
         * truncates toward zero, so -2.4 gives -2.9 and then -2.
         */
        @JvmStatic
        fun round(value: Float): Int = (value + if (value < 0.0f) -0.5f else 0.5f).toInt()

        /**
         * Builds a `dimensionX` × `dimensionY` bit grid. Each cell's centre is mapped through
         * `transform` into `image`, and the cell bit is set when the image pixel there is set. A
         * grid with zero or negative size throws `NotFoundException`.
         */
        @JvmStatic
        @Throws(NotFoundException::class)
        fun sampleGrid(image: BitMatrix, dimensionX: Int, dimensionY: Int, transform: PerspectiveTransform): BitMatrix {
            if (dimensionX <= 0 || dimensionY <= 0) {
                throw NotFoundException.getNotFoundInstance()
            }
            val bits = BitMatrix(dimensionX, dimensionY)
            // Holds one row as interleaved (x, y) pairs. For `dimensionX` = 3 on row 0 it holds
            // [0.5, 0.5, 1.5, 0.5, 2.5, 0.5] before the transform is applied.
            val points = FloatArray(2 * dimensionX)
            for (row in 0 until dimensionY) {
                // Sampling at `row + 0.5` targets the centre of each cell instead of its corner.
                val rowValue = row + 0.5f
                for (column in 0 until points.size step 2) {
                    points[column] = (column / 2) + 0.5f
                    points[column + 1] = rowValue
                }
                // The transform rewrites the array in place, so it is refilled for every row
                // before this call.
                transform.transformPoints(points)

                // Points lying one pixel outside the image are moved onto its border, checked from both ends.
                val width = image.width
                // With width 100, a point at x = 100.4 truncates to 100 and is moved to 99. A
                // point at x = -1.3 truncates to -1 and is moved to 0. A point at -0.7 truncates
                // to 0 and is left alone.
                val height = image.height
                var nudged = true
                var offset = 0
                // The forward pass stops at the first pair that needs no nudging. Interior points
                // are therefore never checked here, and the read below catches them instead.
                while (offset < points.size - 1 && nudged) {
                    val x = points[offset].toInt()
                    val y = points[offset + 1].toInt()
                    // A point more than one pixel outside the image is treated as a failed
                    // detection rather than clamped.
                    if (x < -1 || x > width || y < -1 || y > height) {
                        throw NotFoundException.getNotFoundInstance()
                    }
                    nudged = false
                    if (x == -1) {
                        points[offset] = 0.0f
                        nudged = true
                    } else if (x == width) {
                        points[offset] = (width - 1).toFloat()
                        nudged = true
                    }
                    if (y == -1) {
                        points[offset + 1] = 0.0f
                        nudged = true
                    } else if (y == height) {
                        points[offset + 1] = (height - 1).toFloat()
                        nudged = true
                    }
                    offset += 2
                }
                // The flag is reset so the backward pass runs at least once, starting from the
                // last pair.
                nudged = true
                offset = points.size - 2
                while (offset >= 0 && nudged) {
                    val x = points[offset].toInt()
                    val y = points[offset + 1].toInt()
                    if (x < -1 || x > width || y < -1 || y > height) {
                        throw NotFoundException.getNotFoundInstance()
                    }
                    nudged = false
                    if (x == -1) {
                        points[offset] = 0.0f
                        nudged = true
                    } else if (x == width) {
                        points[offset] = (width - 1).toFloat()
                        nudged = true
                    }
                    if (y == -1) {
                        points[offset + 1] = 0.0f
                        nudged = true
                    } else if (y == height) {
                        points[offset + 1] = (height - 1).toFloat()
                        nudged = true
                    }
                    offset -= 2
                }

                // Column index `column / 2` maps each pair back to its grid cell.
                for (column in 0 until points.size step 2) {
                    try {
                        if (image.get(points[column].toInt(), points[column + 1].toInt())) {
                            bits.set(column / 2, row)
                        }
                    } catch (e: ArrayIndexOutOfBoundsException) {
                        throw NotFoundException.getNotFoundInstance()
                    }
                }
            }
            return bits
        }

        /**
         * Chains a clip to the scroll axis, the overscroll effect's modifier and `scrollable` in
         * that order. The same effect object is also passed to `scrollable`, so drags and flings
         * feed the effect that is drawn.
         */
        @OptIn(ExperimentalFoundationApi::class)
        @JvmStatic
        @Composable
        fun scrollableWithOverscroll(
            modifier: Modifier,
            state: ScrollableState,
            orientation: Orientation,
            enabled: Boolean,
            reverseScrolling: Boolean,
            flingBehavior: FlingBehavior?,
            interactionSource: MutableInteractionSource?,
        ): Modifier {
            val context = LocalContext.current
            val overscrollConfig = LocalOverscrollConfiguration.current
            // The effect is remembered with the context and configuration as keys, so it is
            // rebuilt only when one of them changes.
            val overscrollEffect: OverscrollEffect = if (overscrollConfig != null) {
                remember(context, overscrollConfig) { y.m_2(context, overscrollConfig) }
            } else {
                y.c0_2.f
            }
            return modifier
                .clipScrollableContainer(orientation)
                .then(overscrollEffect.effectModifier)
                .scrollable(
                    state = state,
                    orientation = orientation,
                    overscrollEffect = overscrollEffect,
                    enabled = enabled,
                    reverseDirection = if (LocalLayoutDirection.current == LayoutDirection.Rtl && orientation != Orientation.Vertical) {
                        // A horizontal scroller in RTL passes `reverseScrolling` through
                        // unchanged. Every other case negates it: a vertical scroller with
                        // `reverseScrolling` false gets `reverseDirection` true.
                        reverseScrolling
                    } else {
                        !reverseScrolling
                    },
                    flingBehavior = flingBehavior,
                    interactionSource = interactionSource,
                )
        }

        /**
         * Picks one code path by API level: 35 and above, 30 to 34, or legacy system-UI flags
         * below 30.
         */
        @JvmStatic
        fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 35) {
                WindowCompat.Api35Impl.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
            } else if (sdk >= 30) {
                WindowCompat.Api30Impl.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
            } else {
                // `true` clears the flags and `false` sets them. All other visibility bits already
                // on the decor view are kept.
                val decorView = window.decorView
                val systemUiVisibility = decorView.systemUiVisibility
                // 0x700: layout stable, hide navigation and fullscreen layout flags.
                decorView.systemUiVisibility =
                    if (decorFitsSystemWindows) systemUiVisibility and 0x700.inv() else systemUiVisibility or 0x700
            }
        }

        /**
         * Sets the distance between baselines to exactly `lineHeight` pixels by adding extra
         * spacing to the font's own line height. A negative value throws
         * `IllegalArgumentException`.
         */
        @JvmStatic
        fun setLineHeight(view: TextView, lineHeight: Int) {
            if (lineHeight < 0) {
                throw IllegalArgumentException()
            }
            // `getFontMetricsInt(null)` returns the font's recommended line spacing in pixels.
            // With a font height of 20, a `lineHeight` of 24 adds 4 and a `lineHeight` of 16 adds
            // -4.
            val fontHeight = view.paint.getFontMetricsInt(null)
            // When the heights already match, no call is made, and any spacing set earlier on the
            // view stays in place.
            if (lineHeight != fontHeight) {
                view.setLineSpacing((lineHeight - fontHeight).toFloat(), 1.0f)
            }
        }

        /**
         * Adds the values in order using Int arithmetic. An empty array returns 0.
         */
        @JvmStatic
        fun sum(values: IntArray): Int {
            var total = 0
            for (value in values) {
                total += value
            }
            return total
        }
    }

    /**
     * Subclasses implement this. None of the companion functions call it.
     */
    abstract fun onFailed(throwable: Throwable)

    /**
     * Subclasses implement this, receiving an `M1.k` value. None of the companion functions call
     * it.
     */
    abstract fun onLoaded(result: M1.k)
}
