/* Stand-in for Compose's LazyColumn: every item is composed (no virtualization). */
package androidx.compose.foundation.lazy

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.callSite
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

interface LazyItemScope

interface LazyListScope {
    fun items(count: Int, key: ((Int) -> Any)? = null, contentType: Any? = null, itemContent: LazyItemScope.(Int) -> Unit)
}

fun <T> LazyListScope.items(items: List<T>, key: ((T) -> Any)? = null, itemContent: LazyItemScope.(T) -> Unit) =
    items(items.size, key?.let { k -> { index: Int -> k(items[index]) } }) { itemContent(items[it]) }

/**
 * contentPadding is ignored here, unlike Compose's LazyColumn, which pads the list content with
 * it.
 */
fun LazyColumn(modifier: Modifier = Modifier, contentPadding: PaddingValues = PaddingValues(), content: LazyListScope.() -> Unit) {
    val scope = D.i_2()
    scope.content()
    val composer = currentComposer
    composer.emit("LazyColumn", modifier, callSite(), { scope.compose(composer) })
}

// Added for the messages screens.
fun LazyListScope.item(key: Any? = null, content: LazyItemScope.() -> Unit) =
    items(1, key?.let { k -> { _: Int -> k } }) { content() }
