/*
 * Holds one SMS record as kotlinx.serialization maps it to and from JSON, with one property per
 * field.
 */
package ir.dalnofen.telo.receiver.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from the input; id, lineId, address, direction and sentAt
 * must be present or decoding throws.
 */
@Serializable
data class SmsMessageDto(
    val id: Int,
    val lineId: Int,
    val lineName: String = "",
    val address: String,
    val direction: String,
    val body: String = "",
    val status: String = "",
    val sentAt: String,
    val isRead: Boolean = false,
    val oneTimeCode: String? = null,
    val errorMessage: String? = null
)
