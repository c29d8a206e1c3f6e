/*
 * Errors of the data-stream calls, as FfiErrorConverter reads them (tags 1 to 15); three carry a
 * reason and one the two encryption types that did not match.
 */
package model

sealed class FfiError(message: String? = null) : Exception(message) {
    class Ok : FfiError()
    class Text(val reason: String) : FfiError(reason)
    class Message(val reason: String) : FfiError(reason)
    class Closed : FfiError()
    class Timeout : FfiError()
    class Cancelled : FfiError()
    class Disconnected : FfiError()
    class Busy : FfiError()
    class Failed(val reason: String) : FfiError(reason)
    class Unknown : FfiError()
    class ExpectationMismatchException(val expected: EncryptionType, val received: EncryptionType) : FfiError("expected=$expected, received=$received")
    class Empty : FfiError()
    class Stopped : FfiError()
    class Ended : FfiError()
    class Other : FfiError()
}
