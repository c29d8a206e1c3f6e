/*
 * Joins a call id and an address into one "id|address" string.
 */
package app.callnotify

object CallKeys {
    fun makeKey(callId: Int, address: String): String {
        return "" + callId + "|" + address
    }
}
