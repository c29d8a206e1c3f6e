/*
 * Holds one page of call log entries with its paging numbers.
 */
package ir.dalnofen.telo.receiver.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Fields missing from the payload default to page 1, size 50, no items.
 */
@Serializable
data class CallLogPageDto(
    val items: List<CallLogEntryDto> = emptyList(),
    val page: Int = 1,
    val pageSize: Int = 50,
    val totalCount: Int = 0,
)
