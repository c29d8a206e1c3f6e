/*
 * Keeps the device token that pairing hands out; the API client and the hub send it.
 */
package receiver.settings

import android.content.Context

class TokenStore(context: Context) {
    private val prefs = context.getSharedPreferences("telo_token", Context.MODE_PRIVATE)

    fun token(): String? = prefs.getString("device_token", null)

    fun save(token: String?) {
        prefs.edit().putString("device_token", token).apply()
    }
}
