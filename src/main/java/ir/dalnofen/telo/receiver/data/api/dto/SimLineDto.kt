/*
 * Holds one SIM line record that kotlinx.serialization can encode and decode.
 */
package ir.dalnofen.telo.receiver.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Only id is required; any field missing from the input takes its default, so isActive becomes
 * true.
 */
@Serializable
data class SimLineDto(
    val id: Int,
    val deviceId: Int = 0,
    val subscriptionId: Int = 0,
    val slotIndex: Int = 0,
    val phoneNumber: String? = null,
    val carrierName: String? = null,
    val displayName: String = "",
    val isActive: Boolean = true,
)
