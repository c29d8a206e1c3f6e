/*
 * Stores the arguments of one CallScreenUtils.CallsScreen call and replays it with the composer
 * passed in, discarding the incoming int and passing the stored flags, with bit 0 set, through
 * updateChangedFlags.
 */
package app.call2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.ui.util.CallScreenUtils;

public final class ContentUpdateWrapper implements Function2 {
    public final CallsUiState state;
    public final boolean isIncoming;
    public final Function0 onAnswer;
    public final int changed;
    public final Function1 onToggle;
    public final Function0 onDecline;
    public final Function1 onAction;

    /**
     * The constructor interleaves the types: the two Function0 values go to onAnswer and onDecline
     * and the two Function1 values to onToggle and onAction, matching the order CallsScreen takes
     * them.
     */
    public ContentUpdateWrapper(CallsUiState state, boolean isIncoming, Function0 onAnswer, Function1 onToggle, Function0 onDecline, Function1 onAction, int changed) {
        this.state = state;
        this.isIncoming = isIncoming;
        this.onAnswer = onAnswer;
        this.onToggle = onToggle;
        this.onDecline = onDecline;
        this.onAction = onAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        CallScreenUtils.CallsScreen(this.state, this.isIncoming, this.onAnswer, this.onToggle, this.onDecline, this.onAction);
        return Unit.INSTANCE;
    }
}
