/*
 * Replays one list-row composable with captured arguments. Kind 0 draws a call log row through
 * CallScreenUtils.CallLogItem, and any other kind draws a conversation row through
 * SharedUtils.ConversationItem. Both receive the same label, two booleans and click callback.
 */
package app.call2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import ir.dalnofen.telo.receiver.data.api.dto.CallLogEntryDto;
import ir.dalnofen.telo.receiver.data.api.dto.ConversationDto;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.ui.util.CallScreenUtils;
import app.shared.SharedUtils;

public final class CallLogEntryContent implements Function2 {
    // 0 renders a call log entry, anything else a conversation entry.
    public final int kind;
    public final boolean flagA;
    public final boolean flagB;
    /**
     * Must be a CallLogEntryDto when kind is 0 and a ConversationDto otherwise, or the unchecked
     * cast in invoke throws ClassCastException.
     */
    public final Object item;
    public final Function0 onClick;
    public final String label;
    public final int changed;

    /**
     * The last argument is kind and the one before it the stored flags, e.g. (entry, label, a, b,
     * click, flags, 0) draws a call log row.
     */
    public CallLogEntryContent(Object item, String label, boolean flagA, boolean flagB, Function0 onClick, int changed, int kind) {
        this.kind = kind;
        this.item = item;
        this.label = label;
        this.flagA = flagA;
        this.flagB = flagB;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is always set on the stored flags before they go to updateChangedFlags.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        switch (this.kind) {
            case 0:
                CallScreenUtils.CallLogItem((CallLogEntryDto) this.item, this.label, this.flagA, this.flagB, this.onClick);
                break;
            default:
                SharedUtils.INSTANCE.ConversationItem((ConversationDto) this.item, this.label, this.flagA, this.flagB, this.onClick);
                break;
        }
        return Unit.INSTANCE;
    }
}
