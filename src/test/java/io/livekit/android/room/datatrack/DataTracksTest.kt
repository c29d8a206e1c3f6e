/*
 * Checks publishing a data track on one DataTracks and reading its frames from another. Frames
 * pushed on the local track become packets in the local engine's sentPackets, which the test hands
 * to remote.remote.handlePacket. Remote tracks enter and leave remoteTracks according to the
 * participant updates that update builds. A subscription ends once a later update stops listing
 * its track, and malformed updates are refused.
 */
package io.livekit.android.room.datatrack

import app.ffi.bridge.ReadOnlyStateFlowHolder
import app.ffi.bridge.RemoteTrackException
import app.ffi.bridge.TrackException
import bridge.DataTrackFrame
import bridge.PublishTrackRequest
import bridge.SubscribeOptions
import bridge.TrackInfo
import io.livekit.android.room.RTCEngine
import io.livekit.ffi.PublishTrackResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import proto.DataPacket
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

/** Tracks published by one participant's DataTracks and subscribed to by another's, the test playing the server. */
class DataTracksTest {
    private val engine = RTCEngine()
    private val local = DataTracks(engine)
    private val remote = DataTracks(RTCEngine())
    /**
     * The entry 7uL must reach the subscriber unchanged.
     */
    private val frame = DataTrackFrame(byteArrayOf(1, 2, 3), 7uL)

    /** A participant update listing each publisher's tracks. */
    private fun update(vararg tracks: Pair<String, TrackInfo>) = ByteArrayOutputStream().also { bytes ->
        DataOutputStream(bytes).run {
            // Each string is written as its UTF-8 byte count, a four-byte big-endian int, followed
            // by the bytes; for "sensor" that is the int 6 and then six bytes.
            fun string(s: String) = s.toByteArray().let { writeInt(it.size); write(it) }
            // The entry count comes first, so update() with no tracks is just four zero bytes, an
            // update that lists nothing.
            writeInt(tracks.size)
            tracks.forEach { (publisher, info) -> string(publisher); string(info.sid); string(info.name) }
        }
    }.toByteArray()

    @Test
    fun trackPublishedIsPushedToUntilUnpublished() = runBlocking<Unit> {
        val track = local.local.publishTrack(PublishTrackRequest("sensor"))
        val info = track.info()
        assertEquals("sensor", info.name)
        assertTrue(track.isPublished())
        // While the track is published, its response is offered for state sync; after unpublish
        // the list is empty.
        assertEquals(listOf(PublishTrackResponse(info)), local.local.publishResponsesForSyncState())
        track.tryPush(frame)
        // One push produces exactly one packet, sent as lossy.
        assertEquals(DataPacket.Kind.LOSSY, engine.sentPackets.single().kind)
        track.unpublish()
        assertFalse(track.isPublished())
        assertEquals(emptyList<PublishTrackResponse>(), local.local.publishResponsesForSyncState())
        // tryPush does not suspend, so assertThrows calls it directly; an unpublished track
        // refuses frames with an exception.
        val refused = assertThrows(TrackException::class.java) { track.tryPush(frame) }
        assertEquals("track is not published", refused.message)
    }

    @Test
    fun subscriptionToARemoteTrackReadsItsFramesUntilItIsUnpublished() = runBlocking<Unit> {
        val track = local.local.publishTrack(PublishTrackRequest("sensor"))
        val info = track.info()
        // The second argument is the receiving identity, and the track listed under it is not
        // added, so only the first publisher's track appears.
        remote.remote.handleSfuParticipantUpdate(update("alice" to info, "bob" to TrackInfo("own", "x")), "bob")
        assertEquals(setOf(info.sid), remote.remoteTracks.keys)
        val stream = remote.remoteTracks.getValue(info.sid).subscribe(SubscribeOptions(1)) as ReadOnlyStateFlowHolder
        // A frame with a null entry goes first; the read below yields the later frame.
        track.tryPush(DataTrackFrame(byteArrayOf(0), null))
        track.tryPush(frame)
        // All local packets are handed over at once, so both frames arrive before any read.
        engine.sentPackets.forEach { remote.remote.handlePacket(it.payload) }
        val received = stream.next()!!
        assertArrayEquals(frame.bytes, received.bytes)
        assertEquals(frame.entry, received.entry)
        // An update that lists nothing removes the track and ends the subscription, so next
        // returns null.
        remote.remote.handleSfuParticipantUpdate(update(), "bob")
        assertTrue(remote.remoteTracks.isEmpty())
        assertNull(stream.next())
    }

    @Test
    fun malformedParticipantUpdateIsRefused() {
        // In update's layout these four bytes announce one track and then stop, so parsing runs
        // out of data.
        val refused = assertThrows(RemoteTrackException::class.java) { remote.remote.handleSfuParticipantUpdate(byteArrayOf(0, 0, 0, 1), "bob") }
        assertEquals("malformed participant update", refused.message)
    }
}
