/*
 * Stand-in for the LiveKit protocol's encryption type of a data packet (a protobuf enum, hence its
 * UNRECOGNIZED value).
 */
package encryption

enum class EncryptionType { NONE, GCM, CUSTOM, UNRECOGNIZED }
