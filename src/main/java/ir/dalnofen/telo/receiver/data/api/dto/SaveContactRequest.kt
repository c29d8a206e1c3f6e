/*
 * Serializable contact payload: name and phone number are required, while label and notes default
 * to null and isFavorite to false.
 */
package ir.dalnofen.telo.receiver.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class SaveContactRequest(
    val name: String,
    val phoneNumber: String,
    val label: String? = null,
    val notes: String? = null,
    val isFavorite: Boolean = false,
)
