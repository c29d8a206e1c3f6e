/*
 * The delegates that the native managers call back: the incoming-stream delegate learns of
 * streams opened and closed, the local data-track delegate sends signal requests and packets, and
 * the remote data-track delegate learns of tracks published and unpublished.
 */
package bridge

import io.livekit.ffi.ByteStreamReaderHandle
import io.livekit.ffi.RemoteDataTrack
import io.livekit.ffi.TextStreamReaderHandle

interface IncomingDataStreamManagerDelegate {
    fun onByteStreamOpened(reader: ByteStreamReaderHandle, identity: String)

    fun onTextStreamOpened(reader: TextStreamReaderHandle, identity: String)

    fun onStreamClosed(streamId: String, identity: String)
}

interface LocalDataTrackManagerDelegate {
    fun onSignalRequest(request: String)

    fun onPacketsAvailable(packets: List<ByteArray>)
}

interface RemoteDataTrackManagerDelegate {
    fun onSignalRequest(request: String)

    fun onTrackPublished(track: RemoteDataTrack)

    fun onTrackUnpublished(sid: String)
}

/** A remote data-track manager delegate implemented on the native side. */
interface HandleHolder : RemoteDataTrackManagerDelegate
