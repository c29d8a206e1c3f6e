/*
 * Asks the gateway to call a number, on a line or, when lineId is null, on the gateway's default.
 */
package ir.dalnofen.telo.receiver.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class PlaceCallRequest(val lineId: Int?, val number: String)
