/*
 * Checks the status that a native call filled in, and drives native futures. checkCallStatus
 * returns on success, throws what the error handler lifts from error_buf on an error, and throws a
 * UniffiException with the panic message on a panic. awaitWithResult polls a future until it is
 * ready, completes it, checks its status, lifts its result and always frees it.
 */
package io.livekit.ffi

import errors.UniffiException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

object CallStatusChecker {
    private const val POLL_READY: Byte = 0

    /** The coroutines waiting on a future, under the handle that poll hands back to the callback. */
    @JvmField
    val continuationHandles = UniffiHandleMap<CancellableContinuation<Byte>>()

    @JvmStatic
    fun checkCallStatus(errorHandler: BufferLifter, status: UniffiRustCallStatus) {
        when {
            status.isSuccess -> return
            status.isError -> throw errorHandler.lift(status.error_buf) as Throwable
            status.isPanic -> throw UniffiException(
                if (status.error_buf.len > 0) FfiConverterString.lift(status.error_buf) else "Rust panic"
            )
            else -> throw UniffiException("Unknown rust call status: ${status.code}")
        }
    }

    @JvmStatic
    suspend fun <F, T> awaitWithResult(
        future: Long,
        poll: (Long, UniffiRustFutureContinuationCallback, Long) -> Any?,
        complete: (Long, UniffiRustCallStatus) -> F,
        free: (Long) -> Any?,
        lift: (F) -> T,
        errorHandler: BufferLifter,
    ): T {
        try {
            do {
                val pollResult = suspendCancellableCoroutine<Byte> {
                    poll(future, uniffiRustFutureContinuationCallbackImpl.INSTANCE, continuationHandles.insert(it))
                }
            } while (pollResult != POLL_READY)
            val status = UniffiRustCallStatus()
            val result = complete(future, status)
            checkCallStatus(errorHandler, status)
            return lift(result)
        } finally {
            free(future)
        }
    }
}

class CallStatusCompanion
