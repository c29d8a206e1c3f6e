/*
 * Wraps one of two coroutine launches on an InCallActivity as a no-argument callback that a
 * composable can hold and fire later; each call builds a new coroutine object and passes it to the
 * activity's launchWhenStarted.
 */
package app.call2;

import ir.dalnofen.telo.receiver.ui.calls.InCallActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallActionLambda implements Function0 {
    // Selects which coroutine is started on the activity.
    public final int kind;
    public final InCallActivity activity;

    public CallActionLambda(InCallActivity inCallActivity, int kind) {
        this.kind = kind;
        this.activity = inCallActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        final InCallActivity inCallActivity = this.activity;
        // Kind 0 builds a CallSessionObserver and any other value builds a CallSessionRefresher, so
        // every invocation hands the activity a fresh instance.
        switch (this.kind) {
            case 0:
                InCallCompanion inCallCompanion = InCallActivity.Companion;
                inCallActivity.launchWhenStarted(new CallSessionObserver(inCallActivity));
                return unit;
            default:
                InCallCompanion inCallCompanion2 = InCallActivity.Companion;
                inCallActivity.launchWhenStarted(new CallSessionRefresher(inCallActivity));
                return unit;
        }
    }
}
