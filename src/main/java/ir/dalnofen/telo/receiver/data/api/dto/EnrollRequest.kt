/*
 * Bundles a pairing code with the device's identity and version strings for enrollment.
 */
package ir.dalnofen.telo.receiver.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Every field is required, since none has a default.
 */
@Serializable
data class EnrollRequest(
    val pairingCode: String,
    val kind: String,
    val name: String,
    val platform: String,
    val osVersion: String,
    val appVersion: String,
    val hardwareId: String,
)
