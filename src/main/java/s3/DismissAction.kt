/* A contact menu item that closes the menu, then runs its action (variant 0 edit, 1 delete). */
package s3

import androidx.compose.runtime.MutableState

class DismissAction(val action: () -> Any?, val menuState: MutableState<Any?>, val variant: Int) : () -> Unit {
    override fun invoke() {
        menuState.value = false
        action()
    }
}
