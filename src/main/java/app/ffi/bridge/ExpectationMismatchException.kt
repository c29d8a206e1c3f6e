/*
 * Exception carrying the expected and received ValueKind, rendered as expected=X, received=Y in
 * its message.
 */
package app.ffi.bridge

class ExpectationMismatchException(
    @JvmField public val expected: ValueKind,
    @JvmField public val received: ValueKind,
) : BridgeException() {

    override val message: String
        get() = "expected=$expected, received=$received"
}
