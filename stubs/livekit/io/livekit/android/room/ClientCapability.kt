/*
 * Stand-in for the LiveKit SDK's client capabilities that data streams care about.
 */
package io.livekit.android.room

enum class ClientCapability { PACKET_TRAILER, COMPRESSION_DEFLATE_RAW }
