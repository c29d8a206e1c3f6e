/*
 * Stand-in for the LiveKit SDK's data-stream failures.
 */
package io.livekit.android.room.datastream

sealed class StreamException(message: String? = null) : Exception(message) {
    class DecodeFailedException(message: String) : StreamException(message)
    class IncompleteException : StreamException()
    class LengthExceededException(message: String) : StreamException(message)
    class PayloadTooLargeException(message: String) : StreamException(message)
    class HeaderTooLargeException(message: String) : StreamException(message)
    class EncryptionTypeMismatch(message: String) : StreamException(message)
    class InternalException(message: String) : StreamException(message)
    class AbnormalEndException(message: String) : StreamException(message)
    class TerminatedException(message: String, val reason: Reason) : StreamException(message) {
        enum class Reason { ALREADY_CLOSED, INVALID_HEADER, MISSED_CHUNK, SEND_FAILED, INVALID_FILE_NAME, IO }
    }
}
