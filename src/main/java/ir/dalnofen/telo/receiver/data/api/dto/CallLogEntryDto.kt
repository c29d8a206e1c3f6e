package ir.dalnofen.telo.receiver.data.api.dto

import kotlinx.serialization.Serializable

// -------------------- call log --------------------

@Serializable
data class CallLogEntryDto(
    val id: Int,
    val lineId: Int = 0,
    val lineName: String = "",
    val number: String = "",
    val direction: String = "",
    val outcome: String = "",
    val startedAt: String,
    val durationSeconds: Int = 0,
)
