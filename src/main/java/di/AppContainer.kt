/*
 * The app-wide container that TeloReceiverApp builds once; every part reaches shared objects here.
 */
package di

import android.content.Context
import app.callnotify.SmsNotifier
import app.calls.CallAudioManager
import app.calls.CallHub
import app.calls.CallLabels
import app.calls.CallManager
import app.hub.HubClient
import app.retry.BackoffPolicy
import ir.dalnofen.telo.receiver.TeloReceiverApp
import ir.dalnofen.telo.receiver.data.api.dto.EnrollResponse
import realtime.EventHub
import receiver.NotificationActions
import receiver.data.remote.ContactRepository
import receiver.data.remote.ReceiverApi
import receiver.settings.SettingsStore
import receiver.settings.TokenStore

class AppContainer(val app: TeloReceiverApp) {
    val appComponents: AppContainer get() = this
    val context: Context = app
    val settings = SettingsStore(app)
    val tokens = TokenStore(app)
    val receiverApi = ReceiverApi(settings, tokens)
    val contactRepository = ContactRepository(receiverApi)

    /** A var so that a test can give it another backoff before ReceiverService starts. */
    var hubClient = HubClient(settings, tokens, BackoffPolicy())
    val eventHub = EventHub()
    val smsNotifier = SmsNotifier(app)
    val actions = NotificationActions(app)
    val calls = CallManager()

    /** In-call: the call operations over the hub, how callers are shown, and the call audio. */
    val callHub: CallHub get() = CallHub(hubClient)
    @JvmField val labels = CallLabels(app, contactRepository)
    @JvmField val audioManager = CallAudioManager(app, receiverApi)

    /**
     * Keeps what an enrolment returned: the server, the device id, the user's name and the device
     * token. With null it forgets the pairing and the token, keeping the server.
     */
    fun savePairing(serverUrl: String, enrolled: EnrollResponse?) {
        tokens.save(enrolled?.deviceToken)
        settings.savePairing(serverUrl, enrolled?.deviceId ?: 0, enrolled?.userDisplayName)
    }

    /** The settings store under the name the settings view model reads. */
    val preferenceStore: SettingsStore get() = settings
}
