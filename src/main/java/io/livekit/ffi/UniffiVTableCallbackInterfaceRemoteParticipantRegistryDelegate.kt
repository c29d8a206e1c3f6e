/*
 * Describes, as a JNA structure, the native function-pointer table for the remote participant
 * registry delegate: free and clone hooks and three query entries, remoteClientProtocol,
 * remoteCapabilities and remoteIdentities. The nested ByValue form passes the table by value to
 * native calls, and uniffiSetValue fills one table from another.
 */
package io.livekit.ffi

import com.sun.jna.Structure

/**
 * JNA lays the fields out in this listed order, so the names must stay in step with the native
 * table's slot order.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "remoteClientProtocol", "remoteCapabilities", "remoteIdentities")
internal open class UniffiVTableCallbackInterfaceRemoteParticipantRegistryDelegate(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var remoteClientProtocol: UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod0? = null,
    @JvmField internal var remoteCapabilities: UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod1? = null,
    @JvmField internal var remoteIdentities: UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod2? = null,
) : Structure() {
    /**
     * Copies all five pointers, nulls included, so a partly filled source leaves matching empty
     * slots here.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceRemoteParticipantRegistryDelegate) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        remoteClientProtocol = other.remoteClientProtocol
        remoteCapabilities = other.remoteCapabilities
        remoteIdentities = other.remoteIdentities
    }

    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        remoteClientProtocol: UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod0? = null,
        remoteCapabilities: UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod1? = null,
        remoteIdentities: UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod2? = null,
    ) : UniffiVTableCallbackInterfaceRemoteParticipantRegistryDelegate(
        uniffiFree,
        uniffiClone,
        remoteClientProtocol,
        remoteCapabilities,
        remoteIdentities,
    ), Structure.ByValue
}
