/*
 * A call the server answered with an error: message is the server's ErrorResponse.error, or the
 * HTTP status when the body has none.
 */
package app.api

class ApiException(override val message: String) : Exception(message)
