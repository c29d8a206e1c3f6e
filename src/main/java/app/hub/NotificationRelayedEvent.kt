package app.hub

import ir.dalnofen.telo.receiver.data.api.dto.RelayedNotificationDto

/** The server relayed a notification. */
data class NotificationRelayedEvent(val notification: RelayedNotificationDto) : CallEvent
