/*
 * The failures of a data stream, which DataStreams maps to the SDK's StreamException.
 */
package ffi

/**
 * Being sealed, a when over StreamError can name every subclass without an else branch.
 */
sealed class StreamError : Exception()
/**
 * Only this class, IoError and AbnormalEndError carry a detail string. Most others leave the
 * exception message null.
 */
class DecodeFailedError(val detail: String) : StreamError()
class DecompressionFailedError : StreamError()
class IncompleteError : StreamError()
class LengthExceededError : StreamError()
class PayloadTooLargeError : StreamError()
class HeaderTooLargeError : StreamError()
/**
 * This is the only subclass that overrides message, so its text reaches callers through
 * getMessage.
 */
class EncryptionTypeMismatchError(override val message: String) : StreamError()
class InternalStreamError : StreamError()
class AlreadyClosedError : StreamError()
class InvalidHeaderError : StreamError()
class MissedChunkError : StreamError()
class SendFailedError : StreamError()
class InvalidFileNameError : StreamError()
class IoError(val detail: String) : StreamError()
class AbnormalEndError(val detail: String) : StreamError()
