/*
 * The records of the livekit_ffi data streams: the options a stream is sent with, the header a
 * stream is received with, and their enums.
 */
package ffi

/**
 * This is the type of encryptionType in both options records, where the field is nullable.
 */
enum class Value { NONE, GCM, CUSTOM }

/**
 * It is carried as operationType by both the text options and the text header.
 */
enum class OperationKind { CREATE, UPDATE, DELETE, REACTION }

/**
 * Elsewhere this type is also reachable as bridge.ItemKind.
 */
enum class Capability { PACKET_TRAILER, COMPRESSION_DEFLATE_RAW }

/**
 * Only streamId, replyToStreamId, generated and encryptionType may be null here; compress and
 * version must always be given.
 */
data class TextStreamOptions(
    val topic: String,
    val attributes: Map<String, String>,
    val destinationIdentities: List<String>,
    val streamId: String?,
    val operationType: OperationKind,
    val version: Int,
    val replyToStreamId: String?,
    val attachedStreamIds: List<String>,
    val generated: Boolean?,
    val compress: Boolean,
    val encryptionType: Value?,
)

data class ByteStreamOptions(
    val topic: String,
    val attributes: Map<String, String>,
    val destinationIdentities: List<String>,
    val streamId: String?,
    val mimeType: String?,
    val name: String?,
    val totalSize: ULong?,
    val compress: Boolean,
    val encryptionType: Value?,
)

/**
 * Unlike the options, a received header always has a generated flag and adds a timestamp, while
 * totalLength may still be null.
 */
data class TextHeader(
    val streamId: String,
    val topic: String,
    val timestamp: Long,
    val totalLength: ULong?,
    val attributes: Map<String, String>,
    val operationType: OperationKind,
    val version: Int,
    val replyToStreamId: String?,
    val attachedStreamIds: List<String>,
    val generated: Boolean,
)

/**
 * Here mimeType and name are non-null, whereas ByteStreamOptions lets both be null.
 */
data class ByteHeader(
    val streamId: String,
    val topic: String,
    val timestamp: Long,
    val totalLength: ULong?,
    val attributes: Map<String, String>,
    val mimeType: String,
    val name: String,
)
