/* Stand-in for androidx.customview's PoolingContainerListenerHolder: the listeners kept on a view. */
package s1

class a_2 {
    val listeners = ArrayList<() -> Unit>()
}
