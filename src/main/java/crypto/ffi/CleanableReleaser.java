/*
 * Wraps a Cleaner.Cleanable so that release triggers it; every kind value takes the same path and
 * calls clean.
 */
package crypto.ffi;

import java.lang.ref.Cleaner;

import app.ffi.bridge.HandleCleaner;
import cleanup.Disposable;

public final class CleanableReleaser implements Releasable, Disposable, HandleCleaner {
    public final Cleaner.Cleanable cleanable;
    public final int kind;

    public CleanableReleaser(Cleaner.Cleanable cleanable, int kind) {
        this.kind = kind;
        this.cleanable = cleanable;
    }

    @Override
    public final void release() {
        switch (kind) {
            case 0:
                // Cleaner runs a cleanable's action at most once, so repeated release calls, or a
                // later automatic clean, do not repeat it.
                cleanable.clean();
                break;
            
            case 1:
                cleanable.clean();
                break;
            
            default:
                cleanable.clean();
                break;
            
        }
    }
}
