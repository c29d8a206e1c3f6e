/*
 * Carries one call session record as decoded by kotlinx.serialization.
 */
package ir.dalnofen.telo.receiver.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Only id must be present; absent text fields decode as empty strings, and absent nullable fields
 * decode as null.
 */
@Serializable
data class CallSessionDto(
    val id: Int,
    val gatewayDeviceId: Int = 0,
    val lineId: Int? = null,
    val lineName: String = "",
    val number: String = "",
    val direction: String = "",
    val state: String = "",
    val startedAt: String = "",
    val answeredAt: String? = null,
    val endedAt: String? = null,
    val endReason: String? = null,
)
