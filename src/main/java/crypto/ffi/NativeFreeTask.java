/*
 * Each run makes exactly one native free call for the selected object type, through the UniffiLib
 * binding of the datatrack, net or ffi library. It passes a fresh UniffiRustCallStatus that the
 * call fills in, then hands that status, together with a static object from the matching package,
 * to a static method there. The task holds only a kind and a primitive handle, with no reference
 * to any Java wrapper, so it can run as a cleanup action after that wrapper is unreachable. A zero
 * handle makes run do nothing.
 */
package crypto.ffi;

import io.livekit.ffi.u0_2;

import uniffi.livekit_datatrack.UniffiLib;
import uniffi.livekit_datatrack.UniffiRustCallStatus;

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
                        uniffi.livekit_datatrack.t_2 handler = uniffi.livekit_datatrack.t_2.a;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        UniffiLib.a.uniffi_livekit_datatrack_fn_free_decryptionprovider(handle, status);
                        // Called only after the free function has returned, so it receives the
                        // status the native side wrote.
                        uniffi.livekit_datatrack.r_2.b(handler, status);
                    }
                    break;
                }

            // Kind 1: encryption provider, with the same datatrack handler and status types as
            // kind 0.
            case 1:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        uniffi.livekit_datatrack.t_2 handler = uniffi.livekit_datatrack.t_2.a;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        UniffiLib.a.uniffi_livekit_datatrack_fn_free_encryptionprovider(handle, status);
                        uniffi.livekit_datatrack.r_2.b(handler, status);
                    }
                    break;
                }

            // Kind 2 is the only net-library branch: a websocket connection, using that package's
            // own status class, v_2.a and s_2.a.
            case 2:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        uniffi.livekit_net.v_2 handler = uniffi.livekit_net.v_2.a;
                        uniffi.livekit_net.UniffiRustCallStatus status = new uniffi.livekit_net.UniffiRustCallStatus();
                        uniffi.livekit_net.UniffiLib.a.uniffi_livekit_net_fn_free_wsconnection(handle, status);
                        uniffi.livekit_net.s_2.a(handler, status);
                    }
                    break;
                }

            // Kind 3: byte stream reader; this branch and all later ones use the ffi library's
            // status class, u0_2.a and U_2.a.
            case 3:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        u0_2 handler = u0_2.a;
                        io.livekit.ffi.UniffiRustCallStatus status = new io.livekit.ffi.UniffiRustCallStatus();
                        io.livekit.ffi.UniffiLib.a.uniffi_livekit_ffi_fn_free_bytestreamreader(handle, status);
                        io.livekit.ffi.U_2.a(handler, status);
                    }
                    break;
                }

            // Kind 4: byte stream writer.
            case 4:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        u0_2 handler = u0_2.a;
                        io.livekit.ffi.UniffiRustCallStatus status = new io.livekit.ffi.UniffiRustCallStatus();
                        io.livekit.ffi.UniffiLib.a.uniffi_livekit_ffi_fn_free_bytestreamwriter(handle, status);
                        io.livekit.ffi.U_2.a(handler, status);
                    }
                    break;
                }

            // Kind 5: data track stream.
            case 5:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        u0_2 handler = u0_2.a;
                        io.livekit.ffi.UniffiRustCallStatus status = new io.livekit.ffi.UniffiRustCallStatus();
                        io.livekit.ffi.UniffiLib.a.uniffi_livekit_ffi_fn_free_datatrackstream(handle, status);
                        io.livekit.ffi.U_2.a(handler, status);
                    }
                    break;
                }

            // Kind 6: incoming data stream manager.
            case 6:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        u0_2 handler = u0_2.a;
                        io.livekit.ffi.UniffiRustCallStatus status = new io.livekit.ffi.UniffiRustCallStatus();
                        io.livekit.ffi.UniffiLib.a.uniffi_livekit_ffi_fn_free_incomingdatastreammanager(handle, status);
                        io.livekit.ffi.U_2.a(handler, status);
                    }
                    break;
                }

            // Kind 7: local data track.
            case 7:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        u0_2 handler = u0_2.a;
                        io.livekit.ffi.UniffiRustCallStatus status = new io.livekit.ffi.UniffiRustCallStatus();
                        io.livekit.ffi.UniffiLib.a.uniffi_livekit_ffi_fn_free_localdatatrack(handle, status);
                        io.livekit.ffi.U_2.a(handler, status);
                    }
                    break;
                }

            // Kind 8: local data track manager.
            case 8:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        u0_2 handler = u0_2.a;
                        io.livekit.ffi.UniffiRustCallStatus status = new io.livekit.ffi.UniffiRustCallStatus();
                        io.livekit.ffi.UniffiLib.a.uniffi_livekit_ffi_fn_free_localdatatrackmanager(handle, status);
                        io.livekit.ffi.U_2.a(handler, status);
                    }
                    break;
                }

            // Kind 9: outgoing data stream manager.
            case 9:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        u0_2 handler = u0_2.a;
                        io.livekit.ffi.UniffiRustCallStatus status = new io.livekit.ffi.UniffiRustCallStatus();
                        io.livekit.ffi.UniffiLib.a.uniffi_livekit_ffi_fn_free_outgoingdatastreammanager(handle, status);
                        io.livekit.ffi.U_2.a(handler, status);
                    }
                    break;
                }

            // Kind 10: remote data track.
            case 10:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        u0_2 handler = u0_2.a;
                        io.livekit.ffi.UniffiRustCallStatus status = new io.livekit.ffi.UniffiRustCallStatus();
                        io.livekit.ffi.UniffiLib.a.uniffi_livekit_ffi_fn_free_remotedatatrack(handle, status);
                        io.livekit.ffi.U_2.a(handler, status);
                    }
                    break;
                }

            // Kind 11: remote data track manager.
            case 11:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        u0_2 handler = u0_2.a;
                        io.livekit.ffi.UniffiRustCallStatus status = new io.livekit.ffi.UniffiRustCallStatus();
                        io.livekit.ffi.UniffiLib.a.uniffi_livekit_ffi_fn_free_remotedatatrackmanager(handle, status);
                        io.livekit.ffi.U_2.a(handler, status);
                    }
                    break;
                }

            // Kind 12: text stream reader.
            case 12:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        u0_2 handler = u0_2.a;
                        io.livekit.ffi.UniffiRustCallStatus status = new io.livekit.ffi.UniffiRustCallStatus();
                        io.livekit.ffi.UniffiLib.a.uniffi_livekit_ffi_fn_free_textstreamreader(handle, status);
                        io.livekit.ffi.U_2.a(handler, status);
                    }
                    break;
                }

            // Any kind outside 0 to 12, for example 13 or -1, lands here and frees a text stream
            // writer.
            default:
                {
                    final long handle = this.handle;
                    if (handle != 0L) {
                        u0_2 handler = u0_2.a;
                        io.livekit.ffi.UniffiRustCallStatus status = new io.livekit.ffi.UniffiRustCallStatus();
                        io.livekit.ffi.UniffiLib.a.uniffi_livekit_ffi_fn_free_textstreamwriter(handle, status);
                        io.livekit.ffi.U_2.a(handler, status);
                    }
                    break;
                }

        }
    }
}
