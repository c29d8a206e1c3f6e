package app.hub

import ir.dalnofen.telo.receiver.data.api.dto.CallSessionDto

/** The server pushed an updated call session. */
data class CallUpdatedEvent(@JvmField val call: CallSessionDto) : CallEvent
