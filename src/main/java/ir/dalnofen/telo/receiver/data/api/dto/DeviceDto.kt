/*
 * Holds one device's status as decoded by kotlinx.serialization, with every field except id
 * optional.
 */
package ir.dalnofen.telo.receiver.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Absent numeric metrics decode as null rather than zero.
 */
@Serializable
data class DeviceDto(
    val id: Int,
    val kind: String = "",
    val name: String = "",
    val isOnline: Boolean = false,
    val batteryLevel: Int? = null,
    val isCharging: Boolean = false,
    val networkType: String? = null,
    val signalLevel: Int? = null,
    val lastSeenAt: String? = null,
)
