/*
 * Conversation summary for kotlinx.serialization, whose omitted optional fields decode as empty
 * strings, zero or null.
 */
package ir.dalnofen.telo.receiver.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Decoding fails without address, lineId or lastAt, since only these lack defaults.
 */
@Serializable
data class ConversationDto(
    val address: String,
    val lineId: Int,
    val lineName: String = "",
    val lastBody: String = "",
    val lastAt: String,
    val lastDirection: String = "",
    val unreadCount: Int = 0,
    val messageCount: Int = 0,
    /** One-time code for this conversation; null when absent. */
    val oneTimeCode: String? = null,
)
