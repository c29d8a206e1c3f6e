/*
 * Stand-in for the livekit_datatrack bindings (LiveKit's data-track encryption), with what the
 * livekit_ffi bindings use: the handle maps of the encryptors and decryptors handed to native code,
 * their free, and the lifting of its error buffers (a tag, then the message) into the crypto.ffi
 * exceptions. Its RustBuffer has livekit_ffi's layout and allocator.
 */
package uniffi.livekit_datatrack

import com.sun.jna.Pointer
import com.sun.jna.Structure
import crypto.ffi.*
import io.livekit.ffi.FfiConverterString
import io.livekit.ffi.UniffiHandleMap
import io.livekit.ffi.UniffiRustCallStatus
import java.nio.ByteBuffer

object IntegrityCheckingUniffiLib {
    @JvmField val INIT_MARKER = 0
}

object UniffiLib {
    fun uniffi_livekit_datatrack_fn_free_decryptionprovider(handle: Long, status: UniffiRustCallStatus) {
        DataTrackHandleConverter.handleMap.remove(handle)
    }

    fun uniffi_livekit_datatrack_fn_free_encryptionprovider(handle: Long, status: UniffiRustCallStatus) {
        DataTrackEventConverter.handleMap.remove(handle)
    }
}

@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue : RustBuffer(), Structure.ByValue
}

/** A decryptor implemented on the native side. */
abstract class NativeDecryptor : Decryptor {
    abstract fun cloneHandle(): Long
}

/** An encryptor implemented on the native side. */
abstract class NativeEncryptor : Encryptor {
    abstract fun cloneHandle(): Long
}

object DataTrackHandleConverter {
    @JvmField val handleMap = UniffiHandleMap<Decryptor>()

    @JvmStatic fun readHandle(buf: ByteBuffer): Decryptor = handleMap.get(buf.getLong())
}

object DataTrackEventConverter {
    @JvmField val handleMap = UniffiHandleMap<Encryptor>()

    @JvmStatic fun readEvent(buf: ByteBuffer): Encryptor = handleMap.get(buf.getLong())
}

private fun <E> liftError(buf: RustBuffer.ByValue, variants: List<(String) -> E>): E {
    val bytes = buf.data!!.getByteBuffer(0, buf.len)
    val tag = bytes.getInt()
    val message = FfiConverterString.read(bytes)
    io.livekit.ffi.RustBuffer.free(io.livekit.ffi.RustBuffer.ByValue().also {
        it.capacity = buf.capacity
        it.len = buf.len
        it.data = buf.data
    })
    return variants.getOrNull(tag - 1)?.invoke(message) ?: throw RuntimeException("invalid error enum value, something is very wrong!!")
}

object CryptoExceptionConverter {
    fun lift(buf: RustBuffer.ByValue): CryptoException = liftError(
        buf, listOf(::CryptoFailureI, ::CryptoFailureJ, ::CryptoFailureK, ::CryptoFailureL, ::CryptoFailureM, ::CryptoFailureN, ::CryptoFailureO, ::CryptoFailureP),
    )
}

object DataExceptionConverter {
    fun lift(buf: RustBuffer.ByValue): DataException = liftError(buf, listOf(::DataFailureA, ::DataFailureB, ::DataFailureC, ::DataFailureD))
}

object StreamExceptionConverter {
    fun lift(buf: RustBuffer.ByValue): StreamException = liftError(buf, listOf(::StreamFailureA, ::StreamFailureB))
}
