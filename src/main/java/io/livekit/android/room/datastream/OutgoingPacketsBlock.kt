/*
 * Sends pre-encoded packets one at a time, in list order.
 */
package io.livekit.android.room.datastream

import proto.DataPacket

internal class OutgoingPacketsBlock(
    private val packets: List<ByteArray>,
    private val streams: DataStreams,
) {

    suspend fun run() {
        for (bytes in packets) {
            val packet = DataPacket.fromBytes(bytes)
            // Each send first waits on the engine using the packet's own buffer status.
            streams.engine.waitForBufferStatusLow(packet.bufferStatus())
            // A failed send throws here, so later packets are never sent.
            streams.engine.sendData(packet).getOrThrow()
        }
    }
}
