/*
 * Turns a tap on the call screen into an audio change on the LiveKit Room held by the app
 * container's CallAudioManager. The shared state holds a CallAudioStatus, read at tap time to
 * decide the new value. Microphone changes are handed to a SetMicrophoneEnabled coroutine on the
 * manager's scope. Speaker changes pick a device through the room's AudioSwitchHandler and then
 * update the manager's own status. Both branches do nothing when the manager has no room.
 */
package app.call2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.calls.CallAudioManager;
import app.calls.CallAudioStatus;
import app.calls.SetMicrophoneEnabled;
import com.twilio.audioswitch.AudioDevice;
import di.AppContainer;
import io.livekit.android.audio.AudioSwitchHandler;
import io.livekit.android.room.Room;
import ir.dalnofen.telo.receiver.ui.calls.InCallActivity;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AudioRouteToggle implements Function0 {
    // 0 toggles the microphone, anything else toggles the speaker route.
    public final int kind;
    public final InCallActivity activity;
    /**
     * Read on every invoke rather than copied at construction, so the toggle always works from the
     * latest muted and speaker values.
     */
    public final MutableState state;

    public AudioRouteToggle(InCallActivity inCallActivity, MutableState state, int kind) {
        this.kind = kind;
        this.activity = inCallActivity;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Object next;
        Unit unit = Unit.INSTANCE;
        InCallActivity inCallActivity = this.activity;
        switch (this.kind) {
            case 0:
                InCallCompanion inCallCompanion = InCallActivity.Companion;
                AppContainer container = inCallActivity.container();
                State state = this.state;
                // The value sent is SetMicrophoneEnabled's new muted flag: the stored one negated,
                // so a tap mutes an open microphone and opens a muted one.
                boolean enabled = !((CallAudioStatus) state.getValue()).getMuted();
                CallAudioManager audioManager = container.audioManager;
                Room currentRoom = audioManager.room;
                // Without a room there is nothing to change, so the tap is dropped and no state is
                // written.
                if (currentRoom != null) {
                    kotlinx.coroutines.BuildersKt.launch(audioManager.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SetMicrophoneEnabled(currentRoom, enabled, audioManager));
                }
                return unit;
            default:
                InCallCompanion inCallCompanion2 = InCallActivity.Companion;
                AppContainer container2 = inCallActivity.container();
                // speaker is the flag as read now; it picks which device classes the search
                // below accepts.
                boolean speaker = ((CallAudioStatus) this.state.getValue()).getSpeaker();
                CallAudioManager callAudioManager = container2.audioManager;
                Room room = callAudioManager.room;
                if (room == null) {
                    return unit;
                }
                AudioSwitchHandler audioSwitchHandler = room.getAudioSwitchHandler();
                if (audioSwitchHandler == null) {
                    return unit;
                }
                // Picks the first available device for the requested route.
                Iterator<AudioDevice> it = audioSwitchHandler.getAvailableAudioDevices().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        next = null;
                        break;
                    }
                    next = it.next();
                    AudioDevice audioDevice = (AudioDevice) next;
                    // With speaker false only a Speakerphone matches; with speaker true a BluetoothHeadset, a
                    // WiredHeadset or an Earpiece matches, and the loop stops at the first match in list order.
                    if (!speaker ? audioDevice instanceof AudioDevice.Speakerphone : audioDevice instanceof AudioDevice.BluetoothHeadset || (audioDevice instanceof AudioDevice.WiredHeadset) || (audioDevice instanceof AudioDevice.Earpiece)) {
                        break;
                    }
                }
                AudioDevice audioDevice2 = (AudioDevice) next;
                // If no device of the wanted kind is available, neither the route nor the status
                // changes.
                if (audioDevice2 != null) {
                    audioSwitchHandler.selectDevice(audioDevice2);
                    MutableStateFlow status;
                    CallAudioStatus value;
                    // Compare-and-set retry loop: the status is reread and the write retried if
                    // another writer changed it in between, so no concurrent update is lost; the
                    // copy is given !speaker, the opposite of the flag read above.
                    do {
                        status = callAudioManager.status;
                        value = (CallAudioStatus) status.getValue();
                    } while (!status.compareAndSet(value, value.copy(value.getSessionId(), value.getConnected(), value.getMuted(), !speaker, value.getError())));
                }
                return unit;
        }
    }
}
