/*
 * Stand-in for the LiveKit SDK's participant, reduced to the identity that data streams name.
 */
package io.livekit.android.room.participant

open class Participant {
    data class Identity(val value: String)
}
