/*
 * The calls of the data-stream objects: reading a received stream's header and chunks (null once
 * it has ended), writing to and closing a stream opened for writing, and sending a whole text, byte
 * array or file, or opening a stream for writing, through the outgoing manager. Each call hands the
 * native side a fresh clone of its object's handle; the async ones await the native future with the
 * poll, complete, free and lift of their method in the variant tables.
 */
package io.livekit.ffi

import app.ffi.bridge.FfiRecord
import app.ffi.bridge.RustFutureCompleteFunction
import app.ffi.bridge.RustFutureFreeFunction
import app.ffi.bridge.RustFuturePollFunction
import ffi.ByteHeader
import ffi.ByteStreamOptions
import ffi.TextHeader
import ffi.TextStreamOptions

/**
 * The status is checked before lifting, so a failed call throws instead of lifting its buffer;
 * lift reads the whole buffer and frees it.
 */
private fun <T> infoCall(converter: FfiConverterRustBuffer<T>, call: (UniffiRustCallStatus) -> RustBuffer.ByValue): T {
    val status = UniffiRustCallStatus()
    val buffer = call(status)
    CallStatusChecker.checkCallStatus(UnexpectedCallErrorHandler, status)
    return converter.lift(buffer)
}

/**
 * Each accessor differs only in the native function and the header converter; infoCall does the
 * status check and the lift for all four.
 */
fun TextStreamReaderHandle.info(): TextHeader = infoCall(FfiConverterTypeTextHeader) {
    UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_textstreamreader_info(cloneHandle(), it)
}

fun ByteStreamReaderHandle.info(): ByteHeader = infoCall(FfiConverterTypeByteHeader) {
    UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_bytestreamreader_info(cloneHandle(), it)
}

/**
 * A text writer reports the same TextHeader type as a text reader.
 */
fun TextStreamWriterHandle.info(): TextHeader = infoCall(FfiConverterTypeTextHeader) {
    UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_textstreamwriter_info(cloneHandle(), it)
}

fun ByteStreamWriterHandle.info(): ByteHeader = infoCall(FfiConverterTypeByteHeader) {
    UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_bytestreamwriter_info(cloneHandle(), it)
}

/**
 * The poll, complete, free and lift passed here have to match the native future that
 * textstreamreader_next returns; LiftToString produces the String, or null once the stream has
 * ended.
 */
suspend fun TextStreamReaderHandle.next(): String? = CallStatusChecker.awaitWithResult(
    UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_textstreamreader_next(cloneHandle()),
    RustFuturePollFunction.POLL_16, RustFutureCompleteRustBufferHandler, RustFutureFreeFunction.FREE_26, LiftToString,
    FfiErrorLifter(),
)

/**
 * The byte reader awaits with its own poll, complete and free variants and lifts the result into a
 * ByteArray, null once the stream has ended.
 */
suspend fun ByteStreamReaderHandle.next(): ByteArray? = CallStatusChecker.awaitWithResult(
    UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_bytestreamreader_next(cloneHandle()),
    RustFuturePollFunction.POLL_0, RustFutureCompleteOne, RustFutureFreeFunction.FREE_0, LiftToByteArray,
    FfiErrorLifter(),
)

/**
 * The text is lowered as a string before the call, and the awaited result is not used: the call
 * only suspends until the native write finishes or throws.
 */
suspend fun TextStreamWriterHandle.write(text: String) {
    CallStatusChecker.awaitWithResult(
        UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_textstreamwriter_write(cloneHandle(), FfiConverterString.lower(text)),
        RustFuturePollFunction.POLL_19, RustFutureCompleteFunction.COMPLETE_12, RustFutureFreeFunction.FREE_29,
        RustFutureFreeFunction.FREE_28, FfiErrorLifter(),
    )
}

/**
 * The bytes are lowered with livekit_common's FfiConverterByteArray rather than a converter of
 * this package.
 */
suspend fun ByteStreamWriterHandle.write(bytes: ByteArray) {
    CallStatusChecker.awaitWithResult(
        UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_bytestreamwriter_write(cloneHandle(), uniffi.livekit_common.FfiConverterByteArray.lower(bytes)),
        RustFuturePollFunction.POLL_3, RustFutureCompleteFunction.COMPLETE_2, RustFutureFreeFunction.FREE_5,
        RustFutureFreeFunction.FREE_6, FfiErrorLifter(),
    )
}

/** Ends the stream; a reason marks it as ended abnormally. */
suspend fun TextStreamWriterHandle.closeStream(reason: String?) {
    // Only a null reason takes the plain close; any non-null reason, even an empty one, goes
    // through close_with_reason, each with its own set of future functions.
    if (reason == null) {
        CallStatusChecker.awaitWithResult(
            UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_textstreamwriter_close(cloneHandle()),
            RustFuturePollFunction.POLL_17, RustFutureCompleteFunction.COMPLETE_10, RustFutureFreeFunction.FREE_27,
            RustFutureFreeFunction.FREE_28, FfiErrorLifter(),
        )
    } else {
        CallStatusChecker.awaitWithResult(
            UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_textstreamwriter_close_with_reason(cloneHandle(), FfiConverterString.lower(reason)),
            RustFuturePollFunction.POLL_18, RustFutureCompleteFunction.COMPLETE_11, RustFutureFreeFunction.FREE_29,
            RustFutureFreeFunction.FREE_28, FfiErrorLifter(),
        )
    }
}

/**
 * Same split as the text writer: a null reason calls bytestreamwriter_close, any other calls
 * close_with_reason with the reason lowered as a string.
 */
suspend fun ByteStreamWriterHandle.closeStream(reason: String?) {
    if (reason == null) {
        CallStatusChecker.awaitWithResult(
            UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_bytestreamwriter_close(cloneHandle()),
            RustFuturePollFunction.POLL_1, RustFutureCompleteFunction.COMPLETE_0, RustFutureFreeFunction.FREE_1,
            RustFutureFreeFunction.FREE_2, FfiErrorLifter(),
        )
    } else {
        CallStatusChecker.awaitWithResult(
            UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_bytestreamwriter_close_with_reason(cloneHandle(), FfiConverterString.lower(reason)),
            RustFuturePollFunction.POLL_2, RustFutureCompleteFunction.COMPLETE_1, RustFutureFreeFunction.FREE_3,
            RustFutureFreeFunction.FREE_4, FfiErrorLifter(),
        )
    }
}

/**
 * The options are lowered before the text, in the order the native send_text takes its arguments,
 * and the awaited result is lifted as the header of the sent stream.
 */
suspend fun OutgoingDataStreamManagerHandle.sendText(options: TextStreamOptions, text: String): TextHeader =
    CallStatusChecker.awaitWithResult(
        UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_outgoingdatastreammanager_send_text(
            cloneHandle(), FfiConverterTypeTextStreamOptions.lower(options), FfiConverterString.lower(text),
        ),
        RustFuturePollFunction.POLL_11, RustFutureCompleteFive, RustFutureFreeFunction.FREE_17, LiftToResultRecord,
        FfiErrorLifter(),
    )

/** The bytes travel in livekit_common's buffer, ahead of the options. */
suspend fun OutgoingDataStreamManagerHandle.sendBytes(options: ByteStreamOptions, data: ByteArray): FfiRecord =
    CallStatusChecker.awaitWithResult(
        UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_outgoingdatastreammanager_send_bytes(
            cloneHandle(), uniffi.livekit_common.FfiConverterByteArray.lower(data), FfiConverterTypeByteStreamOptions.lower(options),
        ),
        RustFuturePollFunction.POLL_9, RustFutureCompleteThree, RustFutureFreeFunction.FREE_15, LiftToFfiRecord,
        FfiErrorLifter(),
    )

/**
 * Only the path string crosses the boundary; the file's bytes are not read on this side.
 */
suspend fun OutgoingDataStreamManagerHandle.sendFile(options: ByteStreamOptions, filePath: String): FfiRecord =
    CallStatusChecker.awaitWithResult(
        UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_outgoingdatastreammanager_send_file(
            cloneHandle(), FfiConverterTypeByteStreamOptions.lower(options), FfiConverterString.lower(filePath),
        ),
        RustFuturePollFunction.POLL_10, RustFutureCompleteFour, RustFutureFreeFunction.FREE_16, LiftToFfiRecordTwo,
        FfiErrorLifter(),
    )

/**
 * The awaited result is cast to the writer type, so any other result throws ClassCastException;
 * the writer is then used with write and closeStream.
 */
suspend fun OutgoingDataStreamManagerHandle.streamText(options: TextStreamOptions): TextStreamWriterHandle =
    CallStatusChecker.awaitWithResult(
        UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_outgoingdatastreammanager_stream_text(cloneHandle(), FfiConverterTypeTextStreamOptions.lower(options)),
        RustFuturePollFunction.POLL_13, RustFutureCompleteFunction.COMPLETE_7, RustFutureFreeFunction.FREE_20,
        RustFutureFreeFunction.FREE_21, FfiErrorLifter(),
    ) as TextStreamWriterHandle

/**
 * As with streamText, the result is cast, here to ByteStreamWriterHandle, and throws
 * ClassCastException if it is anything else.
 */
suspend fun OutgoingDataStreamManagerHandle.streamBytes(options: ByteStreamOptions): ByteStreamWriterHandle =
    CallStatusChecker.awaitWithResult(
        UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_outgoingdatastreammanager_stream_bytes(cloneHandle(), FfiConverterTypeByteStreamOptions.lower(options)),
        RustFuturePollFunction.POLL_12, RustFutureCompleteFunction.COMPLETE_6, RustFutureFreeFunction.FREE_18,
        RustFutureFreeFunction.FREE_19, FfiErrorLifter(),
    ) as ByteStreamWriterHandle
