/*
 * Wraps three unrelated tasks as no-argument functions sharing two Object fields. Kinds 0 and 1
 * forward a stored entry to a Function1: the number of a call log entry, or the conversation
 * itself. Kind 2 is set only by the second constructor. It loops a w4.r_2 reader, reports how the
 * loop ended to a w4.n_2 connection, and always passes the reader to q4.b_2.d before leaving.
 */
package app.call2;

import ir.dalnofen.telo.receiver.data.api.dto.CallLogEntryDto;
import ir.dalnofen.telo.receiver.data.api.dto.ConversationDto;
import java.io.IOException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class Http2ReaderTask implements Function0 {
    // 0 and 1 forward an entry to a callback, 2 runs the HTTP/2 frame reader.
    public final int kind;
    /**
     * For kind 2 this holds the reader and entry holds the connection; for kinds 0 and 1 it holds
     * the Function1.
     */
    public final Object callback;
    public final Object entry;

    public Http2ReaderTask(Function1 actionCallback, Object obj, int i) {
        this.kind = i;
        this.callback = actionCallback;
        this.entry = obj;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ((Function1) this.callback).invoke(((CallLogEntryDto) this.entry).getNumber());
                break;
            case 1:
                ((Function1) this.callback).invoke((ConversationDto) this.entry);
                break;
            default:
                w4.r_2 http2Reader = (w4.r_2) this.callback;
                // Reads frames until the peer stops, then shuts the connection down with matching codes.
                try {
                    // The first call uses true and must return true, otherwise the IOException
                    // below is raised and handled like any other read failure.
                    if (!http2Reader.a(true, this)) {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                    // Each later call uses false; the loop ends as soon as one returns false.
                    while (http2Reader.a(false, this)) {
                    }
                } catch (IOException e) {
                    ((w4.n_2) this.entry).a(2, 2, e);
                    // An I/O failure, including a missing preface, reports the pair (2, 2) with
                    // the exception, then the task returns normally without rethrowing.
                    q4.b_2.d(http2Reader);
                    return unit;
                } catch (Throwable th) {
                    ((w4.n_2) this.entry).a(3, 3, null);
                    // Any other throwable reports (3, 3) with no cause and is rethrown after the
                    // same cleanup.
                    q4.b_2.d(http2Reader);
                    throw th;
                }
                ((w4.n_2) this.entry).a(1, 9, null);
                // Reached only when the loop ends normally, which reports (1, 9).
                q4.b_2.d(http2Reader);
                break;
        }
        return unit;
    }

    public Http2ReaderTask(w4.n_2 connection, w4.r_2 http2Reader) {
        this.kind = 2;
        this.entry = connection;
        this.callback = http2Reader;
    }
}
