/*
 * Keeps the Kotlin objects that native code refers to by handle: the delegates handed to the
 * native constructors, the coroutines waiting on futures and the jobs of foreign futures. clone
 * gives a further handle to the same object, remove drops one.
 */
package io.livekit.ffi

import app.ffi.bridge.RemoteParticipantRegistry
import app.ffi.bridge.SenderHandle
import bridge.IncomingDataStreamManagerDelegate
import bridge.LocalDataTrackManagerDelegate
import bridge.RemoteDataTrackManagerDelegate
import errors.UniffiException
import kotlinx.coroutines.Job
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

open class UniffiHandleMap<T : Any> {
    private val map = ConcurrentHashMap<Long, T>()
    private val counter = AtomicLong(0)

    fun insert(obj: T): Long = counter.incrementAndGet().also { map[it] = obj }

    fun get(handle: Long): T = map[handle] ?: throw UniffiException("UniffiHandleMap: invalid handle $handle")

    fun clone(handle: Long): Long = insert(get(handle))

    fun remove(handle: Long): T = map.remove(handle) ?: throw UniffiException("UniffiHandleMap: invalid handle $handle")
}

object IncomingDataStreamHandleMap : UniffiHandleMap<IncomingDataStreamManagerDelegate>()

object LocalDataTrackHandleMap : UniffiHandleMap<LocalDataTrackManagerDelegate>()

object OutgoingDataStreamHandleMap : UniffiHandleMap<SenderHandle>()

object ForeignFutureHandleMap : UniffiHandleMap<Job>()

object DataTrackManagerHandleConverter {
    val handleMap = UniffiHandleMap<RemoteDataTrackManagerDelegate>()
}

object ManagerHandleConverter {
    val handleMap = UniffiHandleMap<RemoteParticipantRegistry>()

    fun lower(registry: RemoteParticipantRegistry): Long = handleMap.insert(registry)
}
