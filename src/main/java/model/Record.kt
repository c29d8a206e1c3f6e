/*
 * The header of a byte stream as RecordConverter carries it: stream id, topic, timestamp, total
 * length, attributes, mime type, file name and encryption.
 */
package model

typealias EncryptionType = ffi.Value

data class Record(
    val id: String,
    val name: String,
    val timestamp: ULong,
    val length: ULong?,
    val attributes: Map<String, String>,
    val kind: String,
    val title: String,
    val encryptionType: EncryptionType,
)
