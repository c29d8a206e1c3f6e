/*
 * Fills a lazy-list scope with rows. Kind 0 shows call history from a CallsUiState; any other kind
 * shows conversations from a MessagesUiState. In both cases a placeholder item is added only when
 * loading is false and the list is empty. After that, every list element is registered through
 * scope.b with a key, a content type and a CallsItemLambda of the same kind, so the row renderer
 * must expect that list type. flag and onItemClick are passed unchanged to each row.
 */
package app.call2

import U.N
import app.callnotify.CallKeys
import ir.dalnofen.telo.receiver.data.api.dto.ConversationDto
import inbox.InboxContent
import lazylists.ItemContentType
import app.messages.MessagesUiState
import ir.dalnofen.telo.receiver.data.api.dto.CallLogEntryDto

public class CallsListLambda(val state: Any?, val flag: Boolean, val onItemClick: (Any?) -> Any?, val kind: Int) :
    (Any?) -> Any? {
    override fun invoke(scopeArg: Any?): Any? {
        val scope: D.i_2 = scopeArg as D.i_2
        when (kind) {
            0 -> {
                val uiState: CallsUiState = state as CallsUiState
                val loading: Boolean = uiState.loading
                val history: MutableList<Any?> = uiState.history
                // An empty history while loading is true adds no placeholder. scope.b then
                // receives size 0.
                if (!loading && history.isEmpty()) {
                    D.i_2.a(scope, CallsComposables.emptyHistory)
                }
                val keyFactory = { entry: Any? -> (entry as CallLogEntryDto).id }
                val size: Int = history.size
                val key = N(keyFactory, 7, history)
                val contentType = ItemContentType(1, history)
                val itemContent = CallsItemLambda(history, uiState, flag, onItemClick, 0)
                // size is taken once before scope.b, and itemContent indexes into the same history
                // list it was given.
                scope.b(size, key, contentType, c0.a_2(-632812321, itemContent, true))
                return Unit
            }

            else -> {
                val uiState: MessagesUiState = state as MessagesUiState
                val loading: Boolean = uiState.isLoading
                val conversations: List<*> = uiState.conversations
                if (!loading && conversations.isEmpty()) {
                    val emptyContent = InboxContent(2, uiState)
                    D.i_2.a(
                        scope,
                        c0.a_2(
                            -2029031926,
                            emptyContent,
                            true
                        )
                    )
                }
                val keyFactory = { c: Any? -> CallKeys.makeKey((c as ConversationDto).lineId, c.address) }
                val size: Int = conversations.size
                val key = N(keyFactory, 9, conversations)
                val contentType = ItemContentType(3, conversations)
                val itemContent = CallsItemLambda(conversations, uiState, flag, onItemClick, 1)
                scope.b(size, key, contentType, c0.a_2(-632812321, itemContent, true))
                return Unit
            }
        }
    }
}
