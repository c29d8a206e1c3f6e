/*
 * Serializable enrollment request pairing account credentials with descriptive details of the
 * enrolling device; every field is required, with no defaults.
 */
package ir.dalnofen.telo.receiver.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class EnrollWithPasswordRequest(
    val email: String,
    val password: String,
    val kind: String,
    val name: String,
    val platform: String,
    val osVersion: String,
    val appVersion: String,
    val hardwareId: String,
)
