package app.hub

import ir.dalnofen.telo.receiver.data.api.dto.SmsMessageDto

/** The server pushed a received SMS. */
data class SmsReceivedEvent(val message: SmsMessageDto) : CallEvent
