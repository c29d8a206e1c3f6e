/*
 * Stand-in for the LiveKit SDK's track publication: the members the app calls.
 */
package io.livekit.android.room.track

class TrackPublication
