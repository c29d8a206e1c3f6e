/*
 * Where and with what token the app joins a call session's audio room.
 */
package ir.dalnofen.telo.receiver.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class MediaTokenDto(val url: String, val token: String)
