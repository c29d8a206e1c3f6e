/*
 * Stand-in for the LiveKit SDK's local participant: the members the app calls.
 */
package io.livekit.android.room.participant

class LocalParticipant
