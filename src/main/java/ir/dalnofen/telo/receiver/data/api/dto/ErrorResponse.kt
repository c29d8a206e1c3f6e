/*
 * Serializable error body whose message is null when the payload omits it.
 */
package ir.dalnofen.telo.receiver.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse(val error: String? = null)
