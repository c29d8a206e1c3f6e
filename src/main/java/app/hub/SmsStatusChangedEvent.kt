package app.hub

import ir.dalnofen.telo.receiver.data.api.dto.SmsMessageDto

/** The server pushed an SMS whose status changed. */
data class SmsStatusChangedEvent(val message: SmsMessageDto) : CallEvent
