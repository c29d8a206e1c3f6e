/*
 * Stand-in for the LiveKit SDK's remote participant: the members the app calls.
 */
package io.livekit.android.room.participant

class RemoteParticipant
