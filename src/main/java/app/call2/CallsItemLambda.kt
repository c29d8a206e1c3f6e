/*
 * Renders one lazy-list item by index. Kind 0 draws a call-log row from a CallLogEntryDto and a
 * CallsUiState; any other kind draws a conversation row from a ConversationDto and a
 * MessagesUiState. Each row is followed by a divider. The public four-argument invoke unboxes its
 * arguments and calls the typed private invoke. The name comes from the state's names map under
 * the normalized number or address. The click callback is stored in the composer and rebuilt only
 * when the handler or the item changes.
 */
package app.call2

import Q.G0_2
import Q.N
import U.T_2
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.util.CallScreenUtils
import app.shared.SharedUtils
import ir.dalnofen.telo.receiver.data.api.dto.CallLogEntryDto
import ir.dalnofen.telo.receiver.data.api.dto.ConversationDto
import kotlin.jvm.internal.Lambda
import app.messages.MessagesUiState
import phone.PhoneNumbers

public class CallsItemLambda(val items: List<*>, val state: Any?, val enabled: Boolean, val onClick: (Any?) -> Any?, val kind: Int) :
    Lambda<Any?>(4), (Any?, Any?, Any?, Any?) -> Any? {
    private fun invoke(scope: D.c_2, index: Int, composer: Composer, changed: Int): Any? {
        val empty: T_2 = Composer.Empty
        var flags: Int = changed
        // When a bit pair of changed is 0, it is filled from composer.f(scope) as 4 or 2, and from
        // composer.d(index) as 32 or 16. With changed 0 and both calls false, flags is 18, and 18
        // and 0x93 gives 18, so the body runs. With changed 128 and both calls false, flags is 146
        // and composer.x() decides.
        if ((changed and 6) == 0) {
            flags = (flags or if (composer.f(scope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            flags = (flags or if (composer.d(index)) 32 else 16)
        }
        if ((flags and 0x93) == 146 && composer.x()) {
            composer.L()
        } else {
            when (kind) {
                0 -> {
                    val entry: CallLogEntryDto = (items.get(index) as CallLogEntryDto)
                    composer.Q(-116062552)
                    val uiState: CallsUiState = (state as CallsUiState)
                    val name: String? = uiState.names.get(PhoneNumbers.normalize(entry.number))
                    // showLine is true only when lines holds two or more entries. With zero or one
                    // line, the row is told to hide it.
                    val showLine: Boolean = (uiState.lines.size > 1)
                    composer.Q(411901278)
                    // remembered click callback for this entry
                    val inputsChanged: Boolean = composer.f(onClick) or composer.f(entry)
                    var click: Any? = composer.G()
                    if (inputsChanged || click === empty) {
                        click = Http2ReaderTask(onClick, entry, 0)
                        composer.a0(click)
                    }
                    val onItemClick: () -> Any? = click as () -> Any?
                    composer.p(false)
                    CallScreenUtils.CallLogItem(entry, name, showLine, enabled, onItemClick as () -> Unit)
                    // The divider is built from the base modifier with 76. It is tinted with field
                    // B of the ColorScheme through n0.r_2.b with 0.4f.
                    G0_2.d(
                        androidx.compose.foundation.layout.b_2.k(Modifier, 76, 0.0f, 0.0f, 0.0f, 14),
                        0.0f,
                        n0.r_2.b(
                            (composer.k(N.a) as ColorScheme).B,
                            0.4f
                        ),
                        composer,
                        6,
                        2
                    )
                    composer.p(false)
                }

                else -> {
                    val conversation: ConversationDto = (items.get(index) as ConversationDto)
                    composer.Q(-901580874)
                    val uiState: MessagesUiState = (state as MessagesUiState)
                    val name: String? = (uiState.contactNames.get(PhoneNumbers.normalize(conversation.address)) as String?)
                    val showLine: Boolean = (uiState.lines.size > 1)
                    composer.Q(-998910724)
                    // remembered click callback for this conversation
                    val inputsChanged: Boolean = composer.f(onClick) or composer.f(conversation)
                    var click: Any? = composer.G()
                    if (inputsChanged || click === empty) {
                        click = Http2ReaderTask(onClick, conversation, 1)
                        composer.a0(click)
                    }
                    val onItemClick: () -> Any? = click as () -> Any?
                    composer.p(false)
                    SharedUtils.ConversationItem(conversation, name, showLine, enabled, onItemClick)
                    G0_2.d(
                        androidx.compose.foundation.layout.b_2.k(Modifier, 76, 0.0f, 0.0f, 0.0f, 14),
                        0.0f,
                        n0.r_2.b(
                            (composer.k(N.a) as ColorScheme).B,
                            0.4f
                        ),
                        composer,
                        6,
                        2
                    )
                    composer.p(false)
                }
            }
        }
        return Unit
    }

    /**
     * index arrives as a Number and is converted with toInt. The other arguments are cast, so a
     * wrong type throws ClassCastException.
     */
    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val scope: D.c_2 = (scopeArg as D.c_2)
        val index: Int = (indexArg as Number).toInt()
        val composer: Composer = (composerArg as Composer)
        val changed: Int = (changedArg as Number).toInt()
        return invoke(scope, index, composer, changed)
    }
}
