/*
 * Serializable SMS payload carrying the message body, the recipient in to, and an integer lineId,
 * all required.
 */
package ir.dalnofen.telo.receiver.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class SendSmsRequest(
    val lineId: Int,
    val to: String,
    val body: String,
)
