/*
 * Unchecked failure of the native bindings: a panic on the native side, an unknown call status, a
 * handle that no longer exists.
 */
package errors

class UniffiException(message: String) : RuntimeException(message)
