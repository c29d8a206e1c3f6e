/*
 * Stand-in for the LiveKit SDK's RTC engine, whose data channels and signal connection lead to a
 * media server that isn't here: it keeps what it is asked to send, in order. Its channels never
 * fill, so there is no buffer to wait on.
 */
package io.livekit.android.room

import proto.DataPacket
import java.util.concurrent.CopyOnWriteArrayList

class RTCEngine {
    val sentPackets = CopyOnWriteArrayList<DataPacket>()
    val sentSignals = CopyOnWriteArrayList<String>()

    suspend fun waitForBufferStatusLow(kind: DataPacket.Kind) = Unit

    fun sendData(packet: DataPacket): Result<Unit> {
        sentPackets += packet
        return Result.success(Unit)
    }

    fun sendSignal(request: String) {
        sentSignals += request
    }
}
