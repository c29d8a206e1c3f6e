/*
 * Serializable enrollment reply with device and user identifiers; userDisplayName becomes empty
 * when the payload omits it.
 */
package ir.dalnofen.telo.receiver.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class EnrollResponse(
    val deviceId: Int,
    val deviceToken: String,
    val userId: Int,
    val userDisplayName: String = "",
)
