/*
 * Serializable contact record exchanged with the API layer.
 */
package ir.dalnofen.telo.receiver.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from decoded input and then take those defaults.
 */
@Serializable
data class ContactDto(
    val id: Int,
    val name: String,
    val phoneNumber: String,
    val label: String? = null,
    val notes: String? = null,
    val isFavorite: Boolean = false,
    val source: String = "",
    val updatedAt: String? = null,
)
