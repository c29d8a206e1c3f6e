/*
 * The content type of a lazy list's items, by index, as items(list) gives it: none (null) for
 * every row of the list (kind 1 call-log entries, kind 3 conversations).
 */
package lazylists

class ItemContentType(val kind: Int, val list: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
