/*
 * Each run makes exactly one native free call for the selected object type, through the UniffiLib
 * binding of the datatrack, net or ffi library. It passes a fresh UniffiRustCallStatus that the
 * call fills in, then hands that status, with the null-status error handler, to
 * CallStatusChecker. The task holds only a kind and a primitive handle, with no reference
 * to any Java wrapper, so it can run as a cleanup action after that wrapper is unreachable. A zero
 * handle makes run do nothing.
 */
package crypto.ffi;

import io.livekit.ffi.CallStatusChecker;
import io.livekit.ffi.UnexpectedCallErrorHandler;
import io.livekit.ffi.UniffiRustCallStatus;

/**
 * Frees a native object by its handle; the kind picks the free function that is called.
 */
public final class NativeFreeTask implements Runnable {
    /**
     * Chooses the branch: 0 and 1 free datatrack providers, 2 a net websocket connection, 3 to 12
     * ffi stream and track objects, and every other value, negatives included, a text stream
     * writer.
     */
    public final int kind;
    /**
     * Native handle given to the free function; 0 stands for no object and skips the call.
     */
    public final long handle;

    /**
     * Argument order is handle then kind; both are stored unchanged with no range check.
     */
    public NativeFreeTask(long handle, int kind) {
        this.kind = kind;
        this.handle = handle;
    }

    @Override
    public final void run() {
        // Every branch repeats the same steps: copy the handle, test it for zero, create a status,
        // call the free function, then pass the status on.
        switch (kind) {
            // Kind 0: decryption provider, freed through the datatrack library.
            case 0:
                {
                    final long handle = this.handle;
                    // With a handle of 0, neither the free call nor the status handling runs, so
                    // freeing an absent object does nothing.
                    if (handle != 0L) {
                        UnexpectedCallErrorHandler handler = UnexpectedCallErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        uniffi.livekit_datatrack.UniffiLib.INSTANCE.uniffi_livekit_datatrack_fn_free_decryptionprovider(handle, status);
                        // Called only after the free function has returned, so it receives the
                        // status the native side wrote.
                        CallStatusChecker.checkCallStatus(handler, status);
                    }
                    break;
                }

            // Kind 1: encryption provider, freed through the datatrack library as kind 0.
            case 1:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        UnexpectedCallErrorHandler handler = UnexpectedCallErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        uniffi.livekit_datatrack.UniffiLib.INSTANCE.uniffi_livekit_datatrack_fn_free_encryptionprovider(handle, status);
                        CallStatusChecker.checkCallStatus(handler, status);
                    }
                    break;
                }

            // Kind 2 is the only net-library branch: a websocket connection.
            case 2:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        UnexpectedCallErrorHandler handler = UnexpectedCallErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        uniffi.livekit_net.UniffiLib.INSTANCE.uniffi_livekit_net_fn_free_wsconnection(handle, status);
                        CallStatusChecker.checkCallStatus(handler, status);
                    }
                    break;
                }

            // Kind 3: byte stream reader.
            case 3:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        UnexpectedCallErrorHandler handler = UnexpectedCallErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        io.livekit.ffi.UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_free_bytestreamreader(handle, status);
                        CallStatusChecker.checkCallStatus(handler, status);
                    }
                    break;
                }

            // Kind 4: byte stream writer.
            case 4:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        UnexpectedCallErrorHandler handler = UnexpectedCallErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        io.livekit.ffi.UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_free_bytestreamwriter(handle, status);
                        CallStatusChecker.checkCallStatus(handler, status);
                    }
                    break;
                }

            // Kind 5: data track stream.
            case 5:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        UnexpectedCallErrorHandler handler = UnexpectedCallErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        io.livekit.ffi.UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_free_datatrackstream(handle, status);
                        CallStatusChecker.checkCallStatus(handler, status);
                    }
                    break;
                }

            // Kind 6: incoming data stream manager.
            case 6:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        UnexpectedCallErrorHandler handler = UnexpectedCallErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        io.livekit.ffi.UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_free_incomingdatastreammanager(handle, status);
                        CallStatusChecker.checkCallStatus(handler, status);
                    }
                    break;
                }

            // Kind 7: local data track.
            case 7:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        UnexpectedCallErrorHandler handler = UnexpectedCallErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        io.livekit.ffi.UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_free_localdatatrack(handle, status);
                        CallStatusChecker.checkCallStatus(handler, status);
                    }
                    break;
                }

            // Kind 8: local data track manager.
            case 8:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        UnexpectedCallErrorHandler handler = UnexpectedCallErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        io.livekit.ffi.UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_free_localdatatrackmanager(handle, status);
                        CallStatusChecker.checkCallStatus(handler, status);
                    }
                    break;
                }

            // Kind 9: outgoing data stream manager.
            case 9:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        UnexpectedCallErrorHandler handler = UnexpectedCallErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        io.livekit.ffi.UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_free_outgoingdatastreammanager(handle, status);
                        CallStatusChecker.checkCallStatus(handler, status);
                    }
                    break;
                }

            // Kind 10: remote data track.
            case 10:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        UnexpectedCallErrorHandler handler = UnexpectedCallErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        io.livekit.ffi.UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_free_remotedatatrack(handle, status);
                        CallStatusChecker.checkCallStatus(handler, status);
                    }
                    break;
                }

            // Kind 11: remote data track manager.
            case 11:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        UnexpectedCallErrorHandler handler = UnexpectedCallErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        io.livekit.ffi.UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_free_remotedatatrackmanager(handle, status);
                        CallStatusChecker.checkCallStatus(handler, status);
                    }
                    break;
                }

            // Kind 12: text stream reader.
            case 12:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        UnexpectedCallErrorHandler handler = UnexpectedCallErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        io.livekit.ffi.UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_free_textstreamreader(handle, status);
                        CallStatusChecker.checkCallStatus(handler, status);
                    }
                    break;
                }

            // Any kind outside 0 to 12, for example 13 or -1, lands here and frees a text stream
            // writer.
            default:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        UnexpectedCallErrorHandler handler = UnexpectedCallErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        io.livekit.ffi.UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_free_textstreamwriter(handle, status);
                        CallStatusChecker.checkCallStatus(handler, status);
                    }
                    break;
                }

        }
    }
}
