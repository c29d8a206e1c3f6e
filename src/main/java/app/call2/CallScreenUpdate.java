/*
 * Holds every argument of one CallComposables.CallScreen call so the same call can be replayed
 * with whatever composer is passed in. The incoming int is discarded. Two flag ints are recomputed
 * from the stored ones, and CallScreen is called with the stored values in its own order.
 */
package app.call2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.calls.CallAudioStatus;
import app.calls.ui.CallComposables;
import ir.dalnofen.telo.receiver.data.api.dto.CallSessionDto;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CallScreenUpdate implements Function2 {
    public final CallSessionDto session;
    public final String label;
    public final CallAudioStatus uiState;
    public final boolean isVideoCall;
    public final boolean isOnHold;
    public final Function0 onAnswer;
    /**
     * First flag int; it is always ORed with 1 before updateChangedFlags, so bit 0 is set in the value passed
     * on.
     */
    public final int flags;
    /**
     * Second flag int; unlike flags it reaches updateChangedFlags without the extra bit.
     */
    public final int changedFlags;
    public final Function0 onDecline;
    public final Function0 onEnd;
    public final Function0 onSpeaker;
    public final Function0 onMute;
    public final Function1 onSearch;

    /**
     * Arguments are stored as given, with no checks; the two ints come last here, as they do in
     * CallScreen.
     */
    public CallScreenUpdate(CallSessionDto session, String label, CallAudioStatus uiState, boolean isVideoCall, boolean isOnHold, Function0 onAnswer, Function0 onDecline, Function0 onEnd, Function0 onSpeaker, Function0 onMute, Function1 onSearch, int flags, int changedFlags) {
        this.session = session;
        this.label = label;
        this.uiState = uiState;
        this.isVideoCall = isVideoCall;
        this.isOnHold = isOnHold;
        this.onAnswer = onAnswer;
        this.onDecline = onDecline;
        this.onEnd = onEnd;
        this.onSpeaker = onSpeaker;
        this.onMute = onMute;
        this.onSearch = onSearch;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags);
        // Callbacks keep the positions they had in the constructor, so the replayed call matches
        // the original argument for argument.
        CallComposables.CallScreen(this.session, this.label, this.uiState, this.isVideoCall, this.isOnHold, this.onAnswer, this.onDecline, this.onEnd, this.onSpeaker, this.onMute, this.onSearch);
        return Unit.INSTANCE;
    }
}
