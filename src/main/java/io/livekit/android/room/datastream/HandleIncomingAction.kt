/*
 * Passes one received data packet and its encryption type into the native incoming data stream
 * manager. The packet is serialized and the encryption type converted before any reference is
 * taken. invoke then increments the manager's atomic call counter and lowers both values into
 * native form. It makes the packet-received call, checks the returned status and always decrements
 * the counter afterwards.
 */
package io.livekit.android.room.datastream

import io.livekit.ffi.CallStatusChecker
import io.livekit.ffi.EncryptionTypeConverter
import io.livekit.ffi.FfiConverterHelper
import io.livekit.ffi.IncomingDataStreamManager
import io.livekit.ffi.UniffiLib
import io.livekit.ffi.UniffiRustCallStatus
import io.livekit.ffi.UnexpectedCallErrorHandler
import proto.DataPacket
import encryption.EncryptionType
import uniffi.livekit_common.FfiConverterByteArray

internal class HandleIncomingAction(
    private val packet: DataPacket,
    private val encryptionType: EncryptionType,
) : (IncomingDataStreamManager) -> Unit {

    override fun invoke(manager: IncomingDataStreamManager) {
        val bytes = packet.toByteArray()
        val ffiEncryptionType = encryptionType.toFfi()
        val cleanable = manager.cleanable
        // Holds a call reference on the manager while the native call runs.
        while (true) {
            val callCounter = manager.callCounter
            val count = callCounter.get()
            // Zero means the manager has been destroyed and must not be called.
            if (count == 0L) {
                throw IllegalStateException(
                    IncomingDataStreamManager::class.java.simpleName + " object has already been destroyed"
                )
            }
            // Incrementing past Long.MAX_VALUE would overflow, so the loop breaks to the overflow
            // exception.
            if (count == Long.MAX_VALUE) {
                break
            }
            // A lost race with another thread makes compareAndSet fail, and the loop retries with
            // a fresh count. For example, a count of 3 becomes 4 during the call and returns to 3
            // afterwards.
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    val pointer = manager.clonePointer()
                    val errorHandler = UnexpectedCallErrorHandler
                    val status = UniffiRustCallStatus()
                    // The byte array and encryption type are converted to native form inside the
                    // held reference, just before the call.
                    UniffiLib.INSTANCE.uniffi_livekit_ffi_fn_method_incomingdatastreammanager_handle_packet_received(
                        pointer,
                        FfiConverterByteArray.lower(bytes),
                        FfiConverterHelper.lowerValue(EncryptionTypeConverter, ffiEncryptionType),
                        status,
                    )
                    CallStatusChecker.checkCallStatus(errorHandler, status)
                } finally {
                    // Only a decrement that reaches zero runs the cleanable, and this also happens
                    // when the call threw.
                    if (callCounter.decrementAndGet() == 0L && cleanable != null) {
                        cleanable.clean()
                    }
                }
                return
            }
        }
        throw IllegalStateException(IncomingDataStreamManager::class.java.simpleName + " call counter would overflow")
    }
}
