/*
 * Called when the server refuses the device token; it forgets the pairing.
 */
package app.auth

fun interface SignOutCallback {
    fun invoke()
}
