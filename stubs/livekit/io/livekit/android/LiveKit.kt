/*
 * Stand-in for the LiveKit SDK's entry point: create gives a new Room for the app's context.
 */
package io.livekit.android

import android.content.Context
import io.livekit.android.room.Room

object LiveKit {
    fun create(appContext: Context): Room = Room(appContext)
}
