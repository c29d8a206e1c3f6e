/*
 * A notification that the gateway phone relayed: the app it came from, its title and text. id names
 * it, so a later relay of the same notification replaces it.
 */
package ir.dalnofen.telo.receiver.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class RelayedNotificationDto(
    val id: Int,
    val appName: String = "",
    val title: String = "",
    val text: String = "",
)
