/*
 * The app-wide container that TeloReceiverApp builds once; every part reaches shared objects here.
 */
package di

import android.content.Context
import ir.dalnofen.telo.receiver.TeloReceiverApp
import receiver.settings.SettingsStore
import receiver.settings.TokenStore

class AppContainer(val app: TeloReceiverApp) {
    val appComponents: AppContainer get() = this
    val context: Context = app
    val settings = SettingsStore(app)
    val tokens = TokenStore(app)
}
