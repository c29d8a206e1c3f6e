/*
 * The records and calls of data tracks: a frame (payload and optional user timestamp), a track's
 * sid and name, the request that publishes one, the options of a subscription, and the calls of
 * the local data-track manager.
 */
package bridge

import app.ffi.bridge.TrackException
import io.livekit.ffi.BufferLifter
import io.livekit.ffi.FfiConverterHelper
import io.livekit.ffi.FfiConverterString
import io.livekit.ffi.LocalDataTrack
import io.livekit.ffi.PublishTrackResponse
import io.livekit.ffi.RustBuffer

class DataTrackFrame(val bytes: ByteArray, val entry: ULong?)

data class TrackInfo(val sid: String, val name: String)

data class PublishTrackRequest(val name: String)

/** bufferSize frames are kept for the subscriber; older ones are dropped. */
data class SubscribeOptions(val bufferSize: Int)

typealias ItemKind = ffi.Capability

interface LocalDataTrackManagerApi {
    suspend fun publishTrack(request: PublishTrackRequest): LocalDataTrack

    suspend fun publishResponsesForSyncState(): List<PublishTrackResponse>

    fun republishTracks()

    fun handleSfuRequestResponse(res: ByteArray)

    fun handleSfuPublishResponse(res: ByteArray)
}

class SfuResponseException(message: String) : TrackException(message) {
    companion object ErrorHandler : BufferLifter {
        override fun lift(value: RustBuffer.ByValue) = SfuResponseException(FfiConverterHelper.liftFromBuffer(FfiConverterString, value))
    }
}
