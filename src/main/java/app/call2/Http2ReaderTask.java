/*
 * Wraps three unrelated tasks as no-argument functions sharing two Object fields. Kinds 0 and 1
 * forward a stored entry to a Function1: the number of a call log entry, or the conversation
 * itself. Kind 2 is set only by the second constructor. It loops an OkHttp Http2Reader, reports how the
 * loop ended to its Http2Connection, and always closes the reader quietly before leaving.
 */
package app.call2;

import ir.dalnofen.telo.receiver.data.api.dto.CallLogEntryDto;
import ir.dalnofen.telo.receiver.data.api.dto.ConversationDto;
import java.io.IOException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import okhttp3.internal.Util;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Reader;

public final class Http2ReaderTask implements Function0 {
    // 0 and 1 forward an entry to a callback, 2 runs the HTTP/2 frame reader.
    public final int kind;
    /**
     * For kind 2 this holds the reader and entry holds the connection; for kinds 0 and 1 it holds
     * the Function1.
     */
    public final Object callback;
    public final Object entry;

    public Http2ReaderTask(Function1 callback, Object entry, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.entry = entry;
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
                Http2Reader http2Reader = (Http2Reader) this.callback;
                Http2Connection connection = (Http2Connection) this.entry;
                // The frames go to the connection's own reader handler, which this task stands for.
                Http2Reader.Handler handler = connection.getReaderRunnable();
                // Reads frames until the peer stops, then shuts the connection down with matching codes.
                try {
                    // The first call uses true and must return true, otherwise the IOException
                    // below is raised and handled like any other read failure.
                    if (!http2Reader.nextFrame(true, handler)) {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                    // Each later call uses false; the loop ends as soon as one returns false.
                    while (http2Reader.nextFrame(false, handler)) {
                    }
                } catch (IOException e) {
                    connection.close$okhttp(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e);
                    // An I/O failure, including a missing preface, reports PROTOCOL_ERROR twice with
                    // the exception, then the task returns normally without rethrowing.
                    Util.closeQuietly(http2Reader);
                    return unit;
                } catch (Throwable th) {
                    connection.close$okhttp(ErrorCode.INTERNAL_ERROR, ErrorCode.INTERNAL_ERROR, null);
                    // Any other throwable reports INTERNAL_ERROR twice with no cause and is rethrown
                    // after the same cleanup.
                    Util.closeQuietly(http2Reader);
                    throw th;
                }
                connection.close$okhttp(ErrorCode.NO_ERROR, ErrorCode.CANCEL, null);
                // Reached only when the loop ends normally, which reports NO_ERROR and CANCEL.
                Util.closeQuietly(http2Reader);
                break;
        }
        return unit;
    }

    public Http2ReaderTask(Http2Connection connection, Http2Reader http2Reader) {
        this.kind = 2;
        this.entry = connection;
        this.callback = http2Reader;
    }
}
