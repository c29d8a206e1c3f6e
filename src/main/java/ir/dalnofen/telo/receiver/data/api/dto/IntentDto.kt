/*
 * An intent kept on the server for a phone number on a line, with its reason and note; IntentRequest
 * creates one.
 */
package ir.dalnofen.telo.receiver.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class IntentDto(
    val id: Int,
    val lineId: Int,
    val phoneNumber: String,
    val reason: String,
    val note: String,
    val createdAt: String,
)

@Serializable
data class IntentRequest(val lineId: Int, val phoneNumber: String, val reason: String, val note: String)
