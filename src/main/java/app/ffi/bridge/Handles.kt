/*
 * The handle contracts of the bindings: a cleaner registered for each native object, the
 * destroy that releases it, and the foreign objects that native code calls back (the sender of
 * outgoing stream packets, the registry of remote participants).
 */
package app.ffi.bridge

import crypto.ffi.Releasable
import ffi.Capability

/** Runs its object's free task once; the cleaner's own cleanables do that in release. */
interface HandleCleaner : Releasable {
    fun clean() = release()
}

interface DestroyableHandle {
    fun destroy()
}

/** A local data-track manager delegate implemented on the native side. */
interface CloneableHandle : bridge.LocalDataTrackManagerDelegate

/** The outgoing-stream delegate: sends the packets of streams being written. */
interface SenderHandle {
    suspend fun onPacketsAvailable(packets: List<ByteArray>)
}

interface RemoteParticipantRegistry {
    fun remoteClientProtocol(identity: String): Int

    fun remoteCapabilities(identity: String): List<Capability>

    fun remoteIdentities(): List<String>
}

interface RemoteDataTrackManagerInterface
