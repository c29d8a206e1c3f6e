/*
 * Binds Java methods to the livekit_ffi native library through JNA direct mapping and sets that
 * library up the first time the class is initialised. The static block chooses the library name
 * and registers the native methods. It then gives the native side one callback vtable per delegate
 * interface and touches the companion libraries' classes. Wrapper classes such as
 * ByteStreamReaderHandle call the native methods through INSTANCE, passing in a
 * UniffiRustCallStatus for the native side to fill, and they use getApi to register cleanup for
 * the handles they hold. Because all of this runs during class initialisation, a failure there
 * shows up on the first use of UniffiLib.
 */
package io.livekit.ffi;

import com.sun.jna.Native;

import app.ffi.bridge.UniffiApi;
import app.ffi.bridge.UniffiLibraryConfig;
import uniffi.livekit_common.IntegrityCheckingUniffiLib;

public final class UniffiLib {
    /**
     * The one instance used for native calls; it is created before the static block below, which
     * calls through it once Native.register has bound the methods.
     */
    public static final UniffiLib INSTANCE = new UniffiLib();
    /**
     * Built from UniffiLibraryConfig.INSTANCE during class initialisation, ahead of the static
     * block; getApi reads its value on every call.
     */
    public static final kotlin.Lazy apiLazy = kotlin.LazyKt.lazy(UniffiLibraryConfig.INSTANCE);

    

    /**
     * Poll, complete and free form one group per result type (u64, RustBuffer, void), all keyed by
     * a future handle: poll is given a continuation callback and a data value, complete returns
     * the result and reports failure through status, and free releases the future handle.
     */
    public final native void ffi_livekit_ffi_rust_future_poll_u64(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    public final native long ffi_livekit_ffi_rust_future_complete_u64(long handle, UniffiRustCallStatus status);

    public final native void ffi_livekit_ffi_rust_future_free_u64(long handle);
    
    public final native void ffi_livekit_ffi_rust_future_poll_rust_buffer(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    public final native RustBuffer.ByValue ffi_livekit_ffi_rust_future_complete_rust_buffer(long handle, UniffiRustCallStatus status);

    public final native void ffi_livekit_ffi_rust_future_free_rust_buffer(long handle);
    
    public final native void ffi_livekit_ffi_rust_future_poll_void(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);

    /**
     * For void futures complete returns nothing, so status is the only outcome it reports.
     */
    public final native void ffi_livekit_ffi_rust_future_complete_void(long handle, UniffiRustCallStatus status);

    public final native void ffi_livekit_ffi_rust_future_free_void(long handle);
    
    /**
     * Allocates a buffer of size bytes on the native side; the matching free below takes a buffer
     * back by value.
     */
    public final native RustBuffer.ByValue ffi_livekit_ffi_rustbuffer_alloc(long size, UniffiRustCallStatus status);

    
    public final native void ffi_livekit_ffi_rustbuffer_free(RustBuffer.ByValue buf, UniffiRustCallStatus status);

    
    /**
     * Each init_callback_vtable function hands the native side a table of Java callbacks for one
     * delegate interface; the static block calls all five once, right after Native.register.
     */
    public final native void uniffi_livekit_ffi_fn_init_callback_vtable_incomingdatastreammanagerdelegate(UniffiVTableCallbackInterfaceIncomingDataStreamManagerDelegate vtable);

    
    public final native void uniffi_livekit_ffi_fn_init_callback_vtable_localdatatrackmanagerdelegate(UniffiVTableCallbackInterfaceLocalDataTrackManagerDelegate vtable);

    
    public final native void uniffi_livekit_ffi_fn_init_callback_vtable_outgoingdatastreammanagerdelegate(UniffiVTableCallbackInterfaceOutgoingDataStreamManagerDelegate vtable);

    
    public final native void uniffi_livekit_ffi_fn_init_callback_vtable_remotedatatrackmanagerdelegate(UniffiVTableCallbackInterfaceRemoteDataTrackManagerDelegate vtable);

    
    public final native void uniffi_livekit_ffi_fn_init_callback_vtable_remoteparticipantregistrydelegate(UniffiVTableCallbackInterfaceRemoteParticipantRegistryDelegate vtable);

    
    /**
     * Every exported object has a clone/free pair keyed by its handle: clone returns a further
     * handle to the same object and free releases one; the Handle classes call clone in
     * cloneHandle and register a NativeFreeTask with a cleaner for release.
     */
    public final native long uniffi_livekit_ffi_fn_clone_bytestreamreader(long ptr, UniffiRustCallStatus status);

    
    public final native void uniffi_livekit_ffi_fn_free_bytestreamreader(long ptr, UniffiRustCallStatus status);

    
    /**
     * Synchronous methods take a status argument and return their result directly, here as a
     * RustBuffer.
     */
    public final native RustBuffer.ByValue uniffi_livekit_ffi_fn_method_bytestreamreader_info(long ptr, UniffiRustCallStatus status);

    
    /**
     * Methods with no status parameter that return long, like this one, return a future handle
     * that then goes through the poll, complete and free functions above.
     */
    public final native long uniffi_livekit_ffi_fn_method_bytestreamreader_next(long ptr);

    
    public final native long uniffi_livekit_ffi_fn_clone_bytestreamwriter(long ptr, UniffiRustCallStatus status);

    
    public final native void uniffi_livekit_ffi_fn_free_bytestreamwriter(long ptr, UniffiRustCallStatus status);

    
    public final native long uniffi_livekit_ffi_fn_method_bytestreamwriter_close(long ptr);

    
    public final native long uniffi_livekit_ffi_fn_method_bytestreamwriter_close_with_reason(long ptr, RustBuffer.ByValue reason);

    
    public final native RustBuffer.ByValue uniffi_livekit_ffi_fn_method_bytestreamwriter_info(long ptr, UniffiRustCallStatus status);

    
    /**
     * Unlike most buffers here, bytes uses the RustBuffer type from uniffi.livekit_common, so it
     * has to be built with that package's types; the same holds for the packet arguments and for
     * send_bytes options.
     */
    public final native long uniffi_livekit_ffi_fn_method_bytestreamwriter_write(long ptr, uniffi.livekit_common.RustBuffer.ByValue bytes);

    
    public final native long uniffi_livekit_ffi_fn_clone_datatrackstream(long ptr, UniffiRustCallStatus status);

    
    public final native void uniffi_livekit_ffi_fn_free_datatrackstream(long ptr, UniffiRustCallStatus status);

    
    public final native long uniffi_livekit_ffi_fn_method_datatrackstream_next(long ptr);

    
    public final native long uniffi_livekit_ffi_fn_clone_incomingdatastreammanager(long ptr, UniffiRustCallStatus status);

    
    public final native void uniffi_livekit_ffi_fn_free_incomingdatastreammanager(long ptr, UniffiRustCallStatus status);

    
    /**
     * Constructors take the delegate as a long handle plus their settings in a RustBuffer, and
     * return the new object's handle while reporting failure through status.
     */
    public final native long uniffi_livekit_ffi_fn_constructor_incomingdatastreammanager_new(long delegate, RustBuffer.ByValue config_const, UniffiRustCallStatus status);

    
    public final native void uniffi_livekit_ffi_fn_method_incomingdatastreammanager_abort_all_streams(long ptr, UniffiRustCallStatus status);

    
    public final native void uniffi_livekit_ffi_fn_method_incomingdatastreammanager_abort_streams_from(long ptr, RustBuffer.ByValue identity, UniffiRustCallStatus status);

    
    public final native void uniffi_livekit_ffi_fn_method_incomingdatastreammanager_handle_packet_received(long ptr, uniffi.livekit_common.RustBuffer.ByValue packet, RustBuffer.ByValue encryption_type, UniffiRustCallStatus status);

    
    public final native long uniffi_livekit_ffi_fn_method_incomingdatastreammanager_open_stream_count(long ptr);

    
    public final native long uniffi_livekit_ffi_fn_clone_localdatatrack(long ptr, UniffiRustCallStatus status);

    
    public final native void uniffi_livekit_ffi_fn_free_localdatatrack(long ptr, UniffiRustCallStatus status);

    
    public final native RustBuffer.ByValue uniffi_livekit_ffi_fn_method_localdatatrack_info(long ptr, UniffiRustCallStatus status);

    
    /**
     * Booleans come back as a byte rather than a Java boolean.
     */
    public final native byte uniffi_livekit_ffi_fn_method_localdatatrack_is_published(long ptr, UniffiRustCallStatus status);

    
    public final native void uniffi_livekit_ffi_fn_method_localdatatrack_try_push(long ptr, RustBuffer.ByValue frame, UniffiRustCallStatus status);

    
    public final native void uniffi_livekit_ffi_fn_method_localdatatrack_unpublish(long ptr, UniffiRustCallStatus status);

    
    public final native long uniffi_livekit_ffi_fn_method_localdatatrack_wait_for_unpublish(long ptr);

    
    public final native long uniffi_livekit_ffi_fn_clone_localdatatrackmanager(long ptr, UniffiRustCallStatus status);

    
    public final native void uniffi_livekit_ffi_fn_free_localdatatrackmanager(long ptr, UniffiRustCallStatus status);

    
    public final native long uniffi_livekit_ffi_fn_constructor_localdatatrackmanager_new(long delegate, RustBuffer.ByValue options, UniffiRustCallStatus status);

    
    public final native void uniffi_livekit_ffi_fn_method_localdatatrackmanager_handle_sfu_publish_response(long ptr, RustBuffer.ByValue event, UniffiRustCallStatus status);

    
    public final native void uniffi_livekit_ffi_fn_method_localdatatrackmanager_handle_sfu_request_response(long ptr, RustBuffer.ByValue response, UniffiRustCallStatus status);

    
    public final native long uniffi_livekit_ffi_fn_method_localdatatrackmanager_publish_responses_for_sync_state(long ptr);

    
    public final native long uniffi_livekit_ffi_fn_method_localdatatrackmanager_publish_track(long ptr, RustBuffer.ByValue options);

    
    public final native void uniffi_livekit_ffi_fn_method_localdatatrackmanager_republish_tracks(long ptr, UniffiRustCallStatus status);

    
    public final native long uniffi_livekit_ffi_fn_clone_outgoingdatastreammanager(long ptr, UniffiRustCallStatus status);

    
    public final native void uniffi_livekit_ffi_fn_free_outgoingdatastreammanager(long ptr, UniffiRustCallStatus status);

    
    /**
     * Takes two handles rather than a delegate and options; OutgoingDataStreamManagerHandle builds
     * both from a SenderHandle and a RemoteParticipantRegistry before calling it.
     */
    public final native long uniffi_livekit_ffi_fn_constructor_outgoingdatastreammanager_new(long sender, long registry, UniffiRustCallStatus status);

    
    /**
     * options uses the livekit_common RustBuffer while data uses this package's, whereas send_file
     * and send_text take both buffers from this package.
     */
    public final native long uniffi_livekit_ffi_fn_method_outgoingdatastreammanager_send_bytes(long ptr, uniffi.livekit_common.RustBuffer.ByValue options, RustBuffer.ByValue data);

    
    public final native long uniffi_livekit_ffi_fn_method_outgoingdatastreammanager_send_file(long ptr, RustBuffer.ByValue options, RustBuffer.ByValue file_path);

    
    public final native long uniffi_livekit_ffi_fn_method_outgoingdatastreammanager_send_text(long ptr, RustBuffer.ByValue options, RustBuffer.ByValue text);

    
    public final native long uniffi_livekit_ffi_fn_method_outgoingdatastreammanager_stream_bytes(long ptr, RustBuffer.ByValue options);

    
    public final native long uniffi_livekit_ffi_fn_method_outgoingdatastreammanager_stream_text(long ptr, RustBuffer.ByValue options);

    
    public final native long uniffi_livekit_ffi_fn_clone_remotedatatrack(long ptr, UniffiRustCallStatus status);

    
    public final native void uniffi_livekit_ffi_fn_free_remotedatatrack(long ptr, UniffiRustCallStatus status);

    
    public final native RustBuffer.ByValue uniffi_livekit_ffi_fn_method_remotedatatrack_info(long ptr, UniffiRustCallStatus status);

    
    public final native byte uniffi_livekit_ffi_fn_method_remotedatatrack_is_published(long ptr, UniffiRustCallStatus status);

    
    public final native RustBuffer.ByValue uniffi_livekit_ffi_fn_method_remotedatatrack_publisher_identity(long ptr, UniffiRustCallStatus status);

    
    public final native long uniffi_livekit_ffi_fn_method_remotedatatrack_subscribe_with_options(long ptr, RustBuffer.ByValue options);

    
    public final native long uniffi_livekit_ffi_fn_method_remotedatatrack_wait_for_unpublish(long ptr);

    
    public final native long uniffi_livekit_ffi_fn_clone_remotedatatrackmanager(long ptr, UniffiRustCallStatus status);

    
    public final native void uniffi_livekit_ffi_fn_free_remotedatatrackmanager(long ptr, UniffiRustCallStatus status);

    
    public final native long uniffi_livekit_ffi_fn_constructor_remotedatatrackmanager_new(long delegate, RustBuffer.ByValue options, UniffiRustCallStatus status);

    
    public final native void uniffi_livekit_ffi_fn_method_remotedatatrackmanager_handle_packet_received(long ptr, uniffi.livekit_common.RustBuffer.ByValue packet, UniffiRustCallStatus status);

    
    public final native void uniffi_livekit_ffi_fn_method_remotedatatrackmanager_handle_sfu_join_response(long ptr, RustBuffer.ByValue response, UniffiRustCallStatus status);

    
    public final native void uniffi_livekit_ffi_fn_method_remotedatatrackmanager_handle_sfu_participant_update(long ptr, RustBuffer.ByValue update, RustBuffer.ByValue participants_with_tracks, UniffiRustCallStatus status);

    
    public final native void uniffi_livekit_ffi_fn_method_remotedatatrackmanager_handle_subscriber_handles(long ptr, RustBuffer.ByValue handles, UniffiRustCallStatus status);

    
    public final native void uniffi_livekit_ffi_fn_method_remotedatatrackmanager_resend_subscription_updates(long ptr, UniffiRustCallStatus status);

    
    public final native long uniffi_livekit_ffi_fn_clone_textstreamreader(long ptr, UniffiRustCallStatus status);

    
    public final native void uniffi_livekit_ffi_fn_free_textstreamreader(long ptr, UniffiRustCallStatus status);

    
    public final native RustBuffer.ByValue uniffi_livekit_ffi_fn_method_textstreamreader_info(long ptr, UniffiRustCallStatus status);

    
    public final native long uniffi_livekit_ffi_fn_method_textstreamreader_next(long ptr);

    
    public final native long uniffi_livekit_ffi_fn_clone_textstreamwriter(long ptr, UniffiRustCallStatus status);

    
    public final native void uniffi_livekit_ffi_fn_free_textstreamwriter(long ptr, UniffiRustCallStatus status);

    
    public final native long uniffi_livekit_ffi_fn_method_textstreamwriter_close(long ptr);

    
    public final native long uniffi_livekit_ffi_fn_method_textstreamwriter_close_with_reason(long ptr, RustBuffer.ByValue reason);

    
    public final native RustBuffer.ByValue uniffi_livekit_ffi_fn_method_textstreamwriter_info(long ptr, UniffiRustCallStatus status);

    
    public final native long uniffi_livekit_ffi_fn_method_textstreamwriter_write(long ptr, RustBuffer.ByValue text);

    


    static {
        // The native library name may be overridden through a system property
        String libraryName;
        // The property is read while holding CallStatusChecker's class lock; with no property set
        // the name falls back to livekit_ffi.
        synchronized (CallStatusChecker.class) {
            libraryName = System.getProperty("uniffi.component.livekit_ffi.libraryOverride");
            if (libraryName == null) {
                libraryName = "livekit_ffi";
            }
        }
        // Binds every native method of this class to symbols in that library, so it has to come
        // before the vtable calls below, which are native methods themselves; if the library
        // cannot be loaded, class initialisation fails and UniffiLib cannot be used.
        Native.register(UniffiLib.class, libraryName);

        // Register the callback interface vtables with the native library
        INSTANCE.uniffi_livekit_ffi_fn_init_callback_vtable_incomingdatastreammanagerdelegate(IncomingDataStreamManagerVtable.INSTANCE);


        INSTANCE.uniffi_livekit_ffi_fn_init_callback_vtable_localdatatrackmanagerdelegate(LocalDataTrackManagerVtable.INSTANCE);


        INSTANCE.uniffi_livekit_ffi_fn_init_callback_vtable_outgoingdatastreammanagerdelegate(OutgoingDataStreamManagerVtable.INSTANCE);


        INSTANCE.uniffi_livekit_ffi_fn_init_callback_vtable_remotedatatrackmanagerdelegate(RemoteDataTrackManagerVtable.INSTANCE);


        INSTANCE.uniffi_livekit_ffi_fn_init_callback_vtable_remoteparticipantregistrydelegate(RemoteParticipantRegistryVtable.INSTANCE);


        // Load code for the external crates
        int commonIntegrityMarker = IntegrityCheckingUniffiLib.INIT_MARKER;
        // Reading INSTANCE runs the livekit_common UniffiLib's static initialiser if it has not
        // run yet; the livekit_datatrack pair below does the same for that library.
        uniffi.livekit_common.UniffiLib commonLib = uniffi.livekit_common.UniffiLib.INSTANCE;
        int datatrackIntegrityMarker = uniffi.livekit_datatrack.IntegrityCheckingUniffiLib.INIT_MARKER;
        uniffi.livekit_datatrack.UniffiLib datatrackLib = uniffi.livekit_datatrack.UniffiLib.INSTANCE;
    }

    /**
     * Returns the value held by apiLazy cast to UniffiApi; the Handle constructors call it to
     * register their cleanup tasks.
     */
    public static UniffiApi getApi() {
        return (UniffiApi) apiLazy.getValue();
    }
    
}
