/*
 * Replays one of three composable calls with fields captured at construction. The first
 * constructor always sets kind 2 and stores a ContactDto and a Function1 for
 * ContactComponents.ContactItem. The second stores an ImageVector and a String and lets the caller
 * choose the kind.
 */
package app.call2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.calls.ui.CallComposables;
import app.util.ContactComponents;
import ir.dalnofen.telo.receiver.data.api.dto.ContactDto;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.shared.PermissionRows;

public final class ContactItemContent implements Function2 {
    // Selects which composable is rendered: 0 control button, 1 status row, else contact item.
    public final int kind;
    public final boolean flag;
    public final Function0 onClick;
    /**
     * Typed Object because its content depends on kind; invoke casts it back without checking.
     */
    public final Object item;
    public final int changed;
    /**
     * Holds a Function1 for kind 2 and a String otherwise; a kind that does not match the
     * constructor used makes the casts in invoke throw ClassCastException.
     */
    public final Object value;

    public ContactItemContent(ContactDto contactDto, boolean flag, Function0 onClick, Function1 value, int changed) {
        this.kind = 2;
        this.item = contactDto;
        this.flag = flag;
        this.onClick = onClick;
        this.value = value;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 of the stored flags is always set before updateChangedFlags, as in the other replay wrappers
        // here.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        switch (this.kind) {
            case 0:
                CallComposables.ControlButton((ImageVector) this.item, (String) this.value, this.flag, this.onClick);
                break;
            case 1:
                PermissionRows.INSTANCE.PermissionRow((ImageVector) this.item, (String) this.value, this.flag, this.onClick, composer, iUpdateChangedFlags);
                break;
            default:
                ContactComponents.ContactItem((ContactDto) this.item, this.flag, this.onClick, (Function1) this.value);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * The last argument becomes kind and must be 0 or 1 for the ImageVector and String casts to match;
     * the one before it is the stored flags.
     */
    public ContactItemContent(ImageVector imageVector, String value, boolean flag, Function0 onClick, int changed, int kind) {
        this.kind = kind;
        this.item = imageVector;
        this.value = value;
        this.flag = flag;
        this.onClick = onClick;
        this.changed = changed;
    }
}
