/*
 * Composable body for the in-call screen, written as a function of the composer and a flags int.
 * Kind 1 calls m2_2.a with a colour read through composer.k(N.a), and its content is a kind-0
 * instance built from the same fields. Kind 0 derives the session, its label and an active flag
 * from three shared states. It then passes them, with six remembered callbacks, to
 * CallComposables.CallScreen.
 */
package app.call2;

import Q.N;
import Q.m2_2;
import androidx.compose.material3.ColorScheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.call.FocusActionInvoker;
import app.calls.CallAudioStatus;
import app.calls.ui.CallComposables;
import app.dispatch.ContentFactory;
import ir.dalnofen.telo.receiver.data.api.dto.CallSessionDto;
import ir.dalnofen.telo.receiver.ui.calls.InCallActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class CallScreenContent implements Function2 {
    // 0 renders the call screen itself, anything else wraps it in a surface.
    public final int kind;
    /**
     * Holds an Integer call id; the screen is told this call is active only when it equals the
     * activity's callId.
     */
    public final MutableState activeCallId;
    public final InCallActivity activity;
    /**
     * Holds the latest CallSessionDto, shown only when its id matches the activity's callId.
     */
    public final MutableState callSession;
    /**
     * Passed through unchanged as CallScreen's fifth argument and copied into the inner instance
     * built by kind 1.
     */
    public final boolean enabled;
    /**
     * Holds the CallAudioStatus; it is also handed to both AudioRouteToggle callbacks, which read
     * it when tapped.
     */
    public final MutableState sessionState;

    public CallScreenContent(InCallActivity inCallActivity, boolean enabled, MutableState sessionState, MutableState callSession, MutableState activeCallId, int kind) {
        this.kind = kind;
        this.activity = inCallActivity;
        this.enabled = enabled;
        this.sessionState = sessionState;
        this.callSession = callSession;
        this.activeCallId = activeCallId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str;
        boolean z;
        Unit unit = Unit.INSTANCE;
        final MutableState mutableState = this.sessionState;
        final InCallActivity inCallActivity = this.activity;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Low two bits equal to 2 together with composer.x() returning true send control
                // to composer.L() instead of drawing; every other combination draws.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.x()) {
                    CallSessionDto callSessionDto = (CallSessionDto) this.callSession.getValue();
                    // A session for another call is treated as absent, e.g. session id 7 with
                    // callId 8 gives null, so no label is looked up and CallScreen receives null.
                    if (callSessionDto == null || callSessionDto.getId() != inCallActivity.callId) {
                        callSessionDto = null;
                    }
                    if (callSessionDto == null) {
                        str = null;
                    } else {
                        InCallCompanion inCallCompanion = InCallActivity.Companion;
                        str = inCallActivity.container().labels.label(callSessionDto);
                    }
                    CallAudioStatus callAudioStatus = (CallAudioStatus) mutableState.getValue();
                    Integer num = (Integer) this.activeCallId.getValue();
                    // A null active id counts as not active.
                    if (num != null) {
                        z = num.intValue() == inCallActivity.callId;
                    } else {
                        z = false;
                    }
                    // Each callback is remembered and only recreated when its inputs change.
                    composer.Q(-917015474);
                    boolean changed = composer.h(inCallActivity);
                    Object rememberedValue = composer.G();
                    if (changed || rememberedValue == Composer.Empty) {
                        // Wraps the activity's requestAnswer method as a reference; the remaining
                        // numeric arguments are passed as they stand.
                        rememberedValue = new FocusActionInvoker(0, inCallActivity, InCallActivity.class, "requestAnswer", "requestAnswer()V", 0, 15);
                        composer.a0(rememberedValue);
                    }
                    KFunction kFunction = (KFunction) rememberedValue;
                    composer.p(false);
                    Function0 composeLambda0 = (Function0) kFunction;
                    composer.Q(-917013743);
                    boolean changed2 = composer.h(inCallActivity);
                    Object rememberedValue2 = composer.G();
                    if (changed2 || rememberedValue2 == Composer.Empty) {
                        // Kind 0 here is the CallSessionObserver launch and kind 1 below the
                        // CallSessionRefresher launch.
                        rememberedValue2 = new CallActionLambda(inCallActivity, 0);
                        composer.a0(rememberedValue2);
                    }
                    Function0 composeLambda02 = (Function0) rememberedValue2;
                    composer.p(false);
                    composer.Q(-917010959);
                    boolean changed3 = composer.h(inCallActivity);
                    Object rememberedValue3 = composer.G();
                    if (changed3 || rememberedValue3 == Composer.Empty) {
                        rememberedValue3 = new CallActionLambda(inCallActivity, 1);
                        composer.a0(rememberedValue3);
                    }
                    Function0 composeLambda03 = (Function0) rememberedValue3;
                    composer.p(false);
                    composer.Q(-917008051);
                    // The two toggles also depend on the state object, so a new one rebuilds them;
                    // the bitwise | makes both composer checks run every time.
                    boolean changed4 = composer.h(inCallActivity) | composer.f(mutableState);
                    Object rememberedValue4 = composer.G();
                    if (changed4 || rememberedValue4 == Composer.Empty) {
                        rememberedValue4 = new AudioRouteToggle(inCallActivity, mutableState, 0);
                        composer.a0(rememberedValue4);
                    }
                    Function0 composeLambda04 = (Function0) rememberedValue4;
                    composer.p(false);
                    composer.Q(-917005167);
                    boolean changed5 = composer.h(inCallActivity) | composer.f(mutableState);
                    Object rememberedValue5 = composer.G();
                    if (changed5 || rememberedValue5 == Composer.Empty) {
                        rememberedValue5 = new AudioRouteToggle(inCallActivity, mutableState, 1);
                        composer.a0(rememberedValue5);
                    }
                    Function0 composeLambda05 = (Function0) rememberedValue5;
                    composer.p(false);
                    composer.Q(-917002396);
                    boolean changed6 = composer.h(inCallActivity);
                    Object rememberedValue6 = composer.G();
                    if (changed6 || rememberedValue6 == Composer.Empty) {
                        // Gives the Function1 passed as CallScreen's last callback.
                        rememberedValue6 = new ContentFactory(5, inCallActivity);
                        composer.a0(rememberedValue6);
                    }
                    composer.p(false);
                    Function1 actionCallback = (Function1) rememberedValue6;
                    // CallScreen takes its callbacks by position: requestAnswer, observer launch,
                    // refresher launch, microphone toggle, speaker toggle, then the Function1;
                    // swapping any two would wire a button to the wrong action.
                    CallComposables.CallScreen(callSessionDto, str, callAudioStatus, z, this.enabled, composeLambda0, composeLambda02, composeLambda03, composeLambda04, composeLambda05, actionCallback);
                    break;
                } else {
                    composer.L();
                    break;
                }
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.x()) {
                    // The content re-wraps this object's fields in a kind-0 instance, so both
                    // layers read the same states; the lambda is built through c0.f_2.b with a
                    // fixed key.
                    m2_2.a(androidx.compose.foundation.layout.c_2.b, null, ((ColorScheme) composer2.k(N.a)).n, 0L, 0.0f, 0.0f, null, c0.f_2.b(1594814039, new CallScreenContent(inCallActivity, this.enabled, mutableState, this.callSession, this.activeCallId, 0), composer2), composer2, 12582918, 122);
                    break;
                } else {
                    composer2.L();
                    break;
                }
        }
        return unit;
    }
}
