/*
 * Stand-in for the LiveKit SDK's receivers of incoming streams: a stream's header and the flow of
 * its chunks, which ends with the stream.
 */
package io.livekit.android.room.datastream.incoming

import io.livekit.android.room.datastream.ByteStreamInfo
import io.livekit.android.room.datastream.TextStreamInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList

class TextStreamReceiver(val info: TextStreamInfo, val flow: Flow<String>) {
    suspend fun readAll(): List<String> = flow.toList()
}

class ByteStreamReceiver(val info: ByteStreamInfo, val flow: Flow<ByteArray>) {
    suspend fun readAll(): List<ByteArray> = flow.toList()
}
