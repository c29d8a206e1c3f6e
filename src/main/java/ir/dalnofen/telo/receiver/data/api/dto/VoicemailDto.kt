/*
 * One voicemail that the server holds: who left it on which line, when, and how long it is.
 */
package ir.dalnofen.telo.receiver.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class VoicemailDto(
    val id: Int,
    val lineId: Int,
    val number: String,
    val receivedAt: String,
    val durationSeconds: Int = 0,
)
