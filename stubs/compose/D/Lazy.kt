/* Stand-in for Compose's lazy list scopes under their compiled-form names. */
package D

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer

/** LazyItemScope. */
class c_2 private constructor() : LazyItemScope {
    companion object {
        @JvmField
        val a = c_2()
    }
}

/** LazyListScope: collects the items, then composes each of them. */
class i_2 : LazyListScope {
    private class Items(val count: Int, val key: ((Int) -> Any)?, val content: (c_2, Int) -> Unit)

    private val entries = ArrayList<Items>()

    override fun items(count: Int, key: ((Int) -> Any)?, contentType: Any?, itemContent: LazyItemScope.(Int) -> Unit) {
        entries.add(Items(count, key) { scope, index -> scope.itemContent(index) })
    }

    /** items(count, key, contentType) with a compiled-form item lambda (scope, index, composer, changed). */
    fun b(count: Int, key: ((Int) -> Any)?, contentType: Any?, content: c0.a_2) {
        entries.add(Items(count, key) { scope, index -> content.invoke(scope, index, Composer.current, 0) })
    }

    internal fun compose(composer: Composer) {
        entries.forEachIndexed { n, items ->
            for (index in 0 until items.count) {
                composer.group(items.key?.invoke(index) ?: (n to index)) { items.content(c_2.a, index) }
            }
        }
    }

    companion object {
        /** item { } with a compiled-form lambda (scope, composer, changed). */
        @JvmStatic
        fun a(scope: i_2, content: c0.a_2) {
            scope.entries.add(Items(1, null) { itemScope, _ -> content.invoke(itemScope, Composer.current, 0) })
        }
    }
}
