package app.hub

import ir.dalnofen.telo.receiver.data.api.dto.DeviceDto

/** The server pushed a device's changed status. */
data class DeviceStatusChangedEvent(val device: DeviceDto) : CallEvent
