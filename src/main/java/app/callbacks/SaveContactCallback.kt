/*
 * The onDone of a save that needs nothing once the server took it (a favourite toggled from the
 * list): the reload that follows every save is all that changes.
 */
package app.callbacks

class SaveContactCallback(val kind: Int) : () -> Unit {
    override fun invoke() {}
}
