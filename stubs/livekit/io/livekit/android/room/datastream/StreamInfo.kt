/*
 * Stand-in for the LiveKit SDK's data-stream records: the header of a text or byte stream as its
 * receiver sees it, and the options a stream is sent with.
 */
package io.livekit.android.room.datastream

import encryption.EncryptionType
import io.livekit.android.room.participant.Participant

data class TextStreamInfo(
    val id: String,
    val topic: String,
    val timestamp: Long,
    val totalSize: Long?,
    val attributes: Map<String, String>,
    val operationType: OperationType,
    val version: Int,
    val replyToStreamId: String?,
    val attachedStreamIds: List<String>,
    val generated: Boolean,
    val encryptionType: EncryptionType,
) {
    enum class OperationType { CREATE, UPDATE, DELETE, REACTION }
}

data class ByteStreamInfo(
    val id: String,
    val topic: String,
    val timestamp: Long,
    val totalSize: Long?,
    val attributes: Map<String, String>,
    val mimeType: String,
    val name: String,
    val encryptionType: EncryptionType,
)

data class StreamTextOptions(
    val topic: String = "",
    val attributes: Map<String, String> = emptyMap(),
    val destinationIdentities: List<Participant.Identity> = emptyList(),
    val streamId: String? = null,
    val operationType: TextStreamInfo.OperationType = TextStreamInfo.OperationType.CREATE,
    val version: Int = 0,
    val replyToStreamId: String? = null,
    val attachedStreamIds: List<String> = emptyList(),
    val compress: Boolean = false,
)

data class StreamBytesOptions(
    val topic: String = "",
    val attributes: Map<String, String> = emptyMap(),
    val destinationIdentities: List<Participant.Identity> = emptyList(),
    val streamId: String? = null,
    val mimeType: String? = null,
    val name: String? = null,
    val totalSize: Long? = null,
    val compress: Boolean = false,
)
