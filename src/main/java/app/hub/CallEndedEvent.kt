package app.hub

import ir.dalnofen.telo.receiver.data.api.dto.CallSessionDto

/** A call session has ended. */
data class CallEndedEvent(@JvmField val call: CallSessionDto) : CallEvent
