/*
 * Stand-in for the LiveKit SDK's data tracks, which join a room's engine to the livekit_ffi
 * data-track managers: frames pushed on local tracks leave through the engine as lossy packets,
 * signal requests through its signal connection, and the remote tracks that the managers learn of
 * are kept by sid until they are unpublished.
 */
package io.livekit.android.room.datatrack

import bridge.LocalDataTrackManagerDelegate
import bridge.RemoteDataTrackManagerDelegate
import io.livekit.android.room.RTCEngine
import io.livekit.ffi.LocalDataTrackManager
import io.livekit.ffi.RemoteDataTrack
import io.livekit.ffi.RemoteDataTrackManager
import proto.DataPacket
import java.util.concurrent.ConcurrentHashMap

class DataTracks(val engine: RTCEngine) : LocalDataTrackManagerDelegate, RemoteDataTrackManagerDelegate {
    val local = LocalDataTrackManager(this, null)
    val remote = RemoteDataTrackManager(this, null)
    val remoteTracks = ConcurrentHashMap<String, RemoteDataTrack>()

    override fun onSignalRequest(request: String) = engine.sendSignal(request)

    override fun onPacketsAvailable(packets: List<ByteArray>) = packets.forEach {
        engine.sendData(DataPacket(DataPacket.Kind.LOSSY, "", it))
    }

    override fun onTrackPublished(track: RemoteDataTrack) {
        remoteTracks[track.info().sid] = track
    }

    override fun onTrackUnpublished(sid: String) {
        remoteTracks.remove(sid)?.destroy()
    }
}
