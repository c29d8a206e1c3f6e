/*
 * Body of the track-published callback: wraps the new remote track's handle and hands the track to
 * the delegate. variant is the index the caller passes for this action.
 */
package callbacks

import bridge.RemoteDataTrackManagerDelegate
import io.livekit.ffi.RemoteDataTrack

class TrackPublishedAction(
    @Suppress("UNUSED_PARAMETER") variant: Int,
    private val handle: Long,
    private val delegate: RemoteDataTrackManagerDelegate,
) : () -> Unit {
    override fun invoke() = delegate.onTrackPublished(RemoteDataTrack(handle))
}
