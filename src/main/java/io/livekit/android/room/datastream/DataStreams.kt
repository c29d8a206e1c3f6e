/*
 * Converts data-stream values between the SDK's public types and the ffi types in both directions.
 * Outgoing stream options and enums are turned into ffi values. Incoming text and byte headers
 * become TextStreamInfo or ByteStreamInfo, with the encryption type supplied by the caller rather
 * than read from the header. Native stream errors are mapped to StreamException subclasses. All
 * functions are stateless extension functions, so they can be called in any order.
 */
package io.livekit.android.room.datastream

import encryption.EncryptionType
import ffi.AbnormalEndError
import ffi.AlreadyClosedError
import ffi.ByteHeader
import ffi.ByteStreamOptions
import ffi.Capability
import ffi.DecodeFailedError
import ffi.DecompressionFailedError
import ffi.EncryptionTypeMismatchError
import ffi.HeaderTooLargeError
import ffi.IncompleteError
import ffi.InternalStreamError
import ffi.InvalidFileNameError
import ffi.InvalidHeaderError
import ffi.IoError
import ffi.LengthExceededError
import ffi.MissedChunkError
import ffi.OperationKind
import ffi.PayloadTooLargeError
import ffi.SendFailedError
import ffi.StreamError
import ffi.TextHeader
import ffi.TextStreamOptions
import ffi.Value
import io.livekit.android.room.ClientCapability

private const val NATIVE_UNAVAILABLE_MESSAGE = "Data streams are unavailable: the LiveKit native library failed to load."

/**
 * The when is exhaustive with no else branch, so adding an OperationType constant breaks
 * compilation here until it is mapped. OperationKind.toSdk below is the matching inverse.
 */
internal fun TextStreamInfo.OperationType.toFfi(): OperationKind =
    when (this) {
        TextStreamInfo.OperationType.CREATE -> OperationKind.CREATE
        TextStreamInfo.OperationType.UPDATE -> OperationKind.UPDATE
        TextStreamInfo.OperationType.DELETE -> OperationKind.DELETE
        TextStreamInfo.OperationType.REACTION -> OperationKind.REACTION
    }

/**
 * totalLength is widened with toLong, and a null length stays null. Arguments are positional, so
 * their order must follow the TextStreamInfo constructor. The encryptionType parameter is passed
 * through unchanged as the last argument.
 */
internal fun TextHeader.toSdk(encryptionType: EncryptionType): TextStreamInfo =
    TextStreamInfo(
        streamId,
        topic,
        timestamp,
        totalLength?.toLong(),
        attributes,
        operationType.toSdk(),
        version,
        replyToStreamId,
        attachedStreamIds,
        generated,
        encryptionType,
    )

/**
 * Works like TextHeader.toSdk, with mimeType and name filling the slots that are specific to
 * bytes. A missing totalLength stays null.
 */
internal fun ByteHeader.toSdk(encryptionType: EncryptionType): ByteStreamInfo =
    ByteStreamInfo(
        streamId,
        topic,
        timestamp,
        totalLength?.toLong(),
        attributes,
        mimeType,
        name,
        encryptionType,
    )

/**
 * Because of the else branch, any EncryptionType other than NONE, GCM or CUSTOM becomes
 * Value.CUSTOM. Converting such a value back with Value.toSdk therefore returns CUSTOM, not the
 * original value.
 */
internal fun EncryptionType.toFfi(): Value =
    when (this) {
        EncryptionType.NONE -> Value.NONE
        EncryptionType.GCM -> Value.GCM
        EncryptionType.CUSTOM -> Value.CUSTOM
        // Remaining values are sent as custom.
        else -> Value.CUSTOM
    }

/**
 * Exhaustive over OperationKind, so each of the four kinds maps back to the operation type it came
 * from.
 */
internal fun OperationKind.toSdk(): TextStreamInfo.OperationType =
    when (this) {
        OperationKind.CREATE -> TextStreamInfo.OperationType.CREATE
        OperationKind.UPDATE -> TextStreamInfo.OperationType.UPDATE
        OperationKind.DELETE -> TextStreamInfo.OperationType.DELETE
        OperationKind.REACTION -> TextStreamInfo.OperationType.REACTION
    }

/**
 * Exhaustive over both ClientCapability constants, so a new capability must be mapped here before
 * the code compiles.
 */
internal fun ClientCapability.toFfi(): Capability =
    when (this) {
        ClientCapability.PACKET_TRAILER -> Capability.PACKET_TRAILER
        ClientCapability.COMPRESSION_DEFLATE_RAW -> Capability.COMPRESSION_DEFLATE_RAW
    }

/**
 * Handles only the three Value constants, so it inverts EncryptionType.toFfi just for NONE, GCM
 * and CUSTOM.
 */
internal fun Value.toSdk(): EncryptionType =
    when (this) {
        Value.NONE -> EncryptionType.NONE
        Value.GCM -> EncryptionType.GCM
        Value.CUSTOM -> EncryptionType.CUSTOM
    }

/**
 * destinationIdentities are unwrapped to their raw value in the same order, so two identities
 * become a two-element list. The two null arguments leave those TextStreamOptions slots unset, and
 * every argument is positional.
 */
internal fun StreamTextOptions.toFfi(): TextStreamOptions =
    TextStreamOptions(
        topic,
        attributes,
        destinationIdentities.map { it.value },
        streamId,
        operationType.toFfi(),
        version,
        replyToStreamId,
        attachedStreamIds,
        null,
        compress,
        null,
    )

/**
 * totalSize is converted with toULong when it is set, and null is passed as null. The trailing
 * null leaves the last ByteStreamOptions slot unset.
 */
internal fun StreamBytesOptions.toFfi(): ByteStreamOptions =
    ByteStreamOptions(
        topic,
        attributes,
        destinationIdentities.map { it.value },
        streamId,
        mimeType,
        name,
        totalSize?.toULong(),
        compress,
        null,
    )

/** Maps a native stream error to the SDK's public stream exception. */
internal fun StreamError.toStreamException(): StreamException =
    when (this) {
        is DecodeFailedError -> StreamException.DecodeFailedException(detail)
        is DecompressionFailedError -> StreamException.DecodeFailedException("Decompression failed")
        is IncompleteError -> StreamException.IncompleteException()
        is LengthExceededError -> StreamException.LengthExceededException("")
        is PayloadTooLargeError -> StreamException.PayloadTooLargeException("")
        is HeaderTooLargeError -> StreamException.HeaderTooLargeException("")
        is EncryptionTypeMismatchError -> StreamException.EncryptionTypeMismatch(message)
        is InternalStreamError -> StreamException.InternalException("")
        is AlreadyClosedError -> StreamException.TerminatedException("", StreamException.TerminatedException.Reason.ALREADY_CLOSED)
        is InvalidHeaderError -> StreamException.TerminatedException("", StreamException.TerminatedException.Reason.INVALID_HEADER)
        is MissedChunkError -> StreamException.TerminatedException("", StreamException.TerminatedException.Reason.MISSED_CHUNK)
        is SendFailedError -> StreamException.TerminatedException("", StreamException.TerminatedException.Reason.SEND_FAILED)
        is InvalidFileNameError -> StreamException.TerminatedException("", StreamException.TerminatedException.Reason.INVALID_FILE_NAME)
        is IoError -> StreamException.TerminatedException(detail, StreamException.TerminatedException.Reason.IO)
        is AbnormalEndError -> StreamException.AbnormalEndException(detail)
    }
