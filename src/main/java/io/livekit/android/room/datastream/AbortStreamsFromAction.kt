/*
 * Asks the native incoming data stream manager to abort all streams from one sender identity.
 * invoke takes a reference on the manager's atomic call counter and then encodes the identity as
 * UTF-8 into a native buffer. It makes the abort call, checks the returned status and releases the
 * reference in a finally block.
 */
package io.livekit.android.room.datastream

import io.livekit.ffi.CallStatusChecker
import io.livekit.ffi.IncomingDataStreamManager
import io.livekit.ffi.RustBuffer
import io.livekit.ffi.UniffiLib
import io.livekit.ffi.UniffiRustCallStatus
import io.livekit.ffi.UnexpectedCallErrorHandler
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

internal class AbortStreamsFromAction(
    private val identity: String,
) : (IncomingDataStreamManager) -> Unit {

    override fun invoke(manager: IncomingDataStreamManager) {
        val cleanable = manager.cleanable
        // Holds a call reference on the manager while the native call runs.
        while (true) {
            val callCounter = manager.callCounter
            val count = callCounter.get()
            // A zero count means the manager is already destroyed, so no native call may start.
            if (count == 0L) {
                throw IllegalStateException(
                    IncomingDataStreamManager::class.java.simpleName + " object has already been destroyed"
                )
            }
            // At Long.MAX_VALUE the increment would overflow, so the loop exits to the overflow
            // exception at the end.
            if (count == Long.MAX_VALUE) {
                break
            }
            // If another thread changed the count after it was read, compareAndSet fails and the
            // loop reads the count again.
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    val pointer = manager.clonePointer()
                    val errorHandler = UnexpectedCallErrorHandler
                    val status = UniffiRustCallStatus()
                    val lib = UniffiLib.INSTANCE
                    val encoded = Charsets.UTF_8.newEncoder().run {
                        // Malformed characters in identity cause a coding exception instead of
                        // being replaced.
                        onMalformedInput(CodingErrorAction.REPORT)
                        encode(CharBuffer.wrap(identity))
                    }
                    val buffer = RustBuffer.alloc(encoded.limit().toULong())
                    buffer.asByteBuffer()!!.put(encoded)
                    lib.uniffi_livekit_ffi_fn_method_incomingdatastreammanager_abort_streams_from(pointer, buffer, status)
                    CallStatusChecker.checkCallStatus(errorHandler, status)
                } finally {
                    // Releasing the last reference runs the cleanable, even if the native call
                    // threw.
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
