/*
 * Stand-in for the LiveKit SDK's Room (no media server here): the members the app calls.
 */
package io.livekit.android.room

class Room
