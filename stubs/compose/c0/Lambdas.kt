/*
 * Stand-in for Compose's ComposableLambda (a_2) and rememberComposableLambda (f_2.b): a composable
 * lambda of the compiled form, run inside a group keyed by its key with the arguments it is given
 * ((composer, changed), (scope, composer, changed) or (scope, index, composer, changed)).
 */
package c0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

@Suppress("UNCHECKED_CAST")
class a_2(private val key: Int, private val block: Any, tracked: Boolean) :
    (Any?, Any?) -> Any?, (Any?, Any?, Any?) -> Any?, (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = currentComposer.group(key) { (block as (Any?, Any?) -> Any?)(p1, p2) }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        currentComposer.group(key) { (block as (Any?, Any?, Any?) -> Any?)(p1, p2, p3) }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? =
        currentComposer.group(key) { (block as (Any?, Any?, Any?, Any?) -> Any?)(p1, p2, p3, p4) }
}

object f_2 {
    @JvmStatic
    fun b(key: Int, block: Any, composer: Composer): a_2 = a_2(key, block, true)
}
