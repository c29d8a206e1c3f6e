/*
 * Stand-in for the LiveKit protocol's data packet (a protobuf message), reduced to what data
 * streams use: its kind, the sender's identity (which the server fills in) and its payload. As
 * bytes: the kind, the identity with an i32 length, then the payload.
 */
package proto

import java.nio.ByteBuffer

class DataPacket(val kind: Kind, val participantIdentity: String, val payload: ByteArray) {
    enum class Kind { RELIABLE, LOSSY }

    /** The channel whose buffer the packet waits on. */
    fun bufferStatus() = kind

    fun toByteArray(): ByteArray {
        val identity = participantIdentity.encodeToByteArray()
        return ByteBuffer.allocate(5 + identity.size + payload.size)
            .put(kind.ordinal.toByte()).putInt(identity.size).put(identity).put(payload).array()
    }

    companion object {
        @JvmStatic
        fun fromBytes(bytes: ByteArray): DataPacket {
            val buf = ByteBuffer.wrap(bytes)
            val kind = Kind.values()[buf.get().toInt()]
            val identity = ByteArray(buf.getInt()).also { buf.get(it) }
            return DataPacket(kind, identity.decodeToString(), ByteArray(buf.remaining()).also { buf.get(it) })
        }
    }
}
