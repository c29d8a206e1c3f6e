/*
 * The vtables of the incoming-stream and local data-track delegates, and the five filled tables
 * that UniffiLib hands to the native side once, each holding this package's callbacks in the slot
 * order of its native table.
 */
package io.livekit.ffi

import com.sun.jna.Structure

/**
 * JNA lays the fields out in this order, so it must match the native vtable's slot order: free,
 * clone, then the three delegate methods. A slot left null is passed as a null pointer.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onByteStreamOpened", "onTextStreamOpened", "onStreamClosed")
internal open class UniffiVTableCallbackInterfaceIncomingDataStreamManagerDelegate(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onByteStreamOpened: UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod0? = null,
    @JvmField internal var onTextStreamOpened: UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod1? = null,
    @JvmField internal var onStreamClosed: UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod2? = null,
) : Structure()

/**
 * Four slots in native order: free, clone, then the signal-request and packets-available methods.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onSignalRequest", "onPacketsAvailable")
internal open class UniffiVTableCallbackInterfaceLocalDataTrackManagerDelegate(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onSignalRequest: UniffiCallbackInterfaceLocalDataTrackManagerDelegateMethod0? = null,
    @JvmField internal var onPacketsAvailable: UniffiCallbackInterfaceLocalDataTrackManagerDelegateMethod1? = null,
) : Structure()

/**
 * Holds the single filled table for the incoming-stream delegate.
 */
internal class IncomingDataStreamManagerVtable {
    companion object {
        @JvmField
        val INSTANCE = UniffiVTableCallbackInterfaceIncomingDataStreamManagerDelegate(
            uniffiCallbackInterfaceIncomingDataStreamManagerDelegateUniffiFree,
            uniffiCallbackInterfaceIncomingDataStreamManagerDelegateUniffiClone,
            uniffiCallbackInterfaceIncomingDataStreamManagerDelegateOnByteStreamOpened,
            uniffiCallbackInterfaceIncomingDataStreamManagerDelegateOnTextStreamOpened,
            uniffiCallbackInterfaceIncomingDataStreamManagerDelegateOnStreamClosed,
        )
    }
}

internal class LocalDataTrackManagerVtable {
    /**
     * The arguments are positional and follow the constructor's parameter order. Swapping two of
     * them would put a callback in the wrong native slot.
     */
    companion object {
        @JvmField
        val INSTANCE = UniffiVTableCallbackInterfaceLocalDataTrackManagerDelegate(
            uniffiCallbackInterfaceLocalDataTrackManagerDelegateUniffiFree,
            uniffiCallbackInterfaceLocalDataTrackManagerDelegateUniffiClone,
            uniffiCallbackInterfaceLocalDataTrackManagerDelegateOnSignalRequest,
            uniffiCallbackInterfaceLocalDataTrackManagerDelegateOnPacketsAvailable,
        )
    }
}

internal class OutgoingDataStreamManagerVtable {
    companion object {
        /**
         * Three callbacks, in the order of this table's constructor parameters: free, clone,
         * packets-available.
         */
        @JvmField
        val INSTANCE = UniffiVTableCallbackInterfaceOutgoingDataStreamManagerDelegate(
            uniffiCallbackInterfaceOutgoingDataStreamManagerDelegateUniffiFree,
            uniffiCallbackInterfaceOutgoingDataStreamManagerDelegateUniffiClone,
            uniffiCallbackInterfaceOutgoingDataStreamManagerDelegateOnPacketsAvailable,
        )
    }
}

internal class RemoteDataTrackManagerVtable {
    companion object {
        /**
         * Five callbacks in slot order: free, clone, then the signal-request, track-published and
         * track-unpublished methods.
         */
        @JvmField
        val INSTANCE = UniffiVTableCallbackInterfaceRemoteDataTrackManagerDelegate(
            `uniffiCallbackInterfaceRemoteDataTrackManagerDelegate$uniffiFree`,
            `uniffiCallbackInterfaceRemoteDataTrackManagerDelegate$uniffiClone`,
            `uniffiCallbackInterfaceRemoteDataTrackManagerDelegate$onSignalRequest`,
            `uniffiCallbackInterfaceRemoteDataTrackManagerDelegate$onTrackPublished`,
            `uniffiCallbackInterfaceRemoteDataTrackManagerDelegate$onTrackUnpublished`,
        )
    }
}

internal class RemoteParticipantRegistryVtable {
    companion object {
        /**
         * Five callbacks: free, clone, then the client-protocol, capabilities and identities
         * queries, in the order of the table's constructor parameters.
         */
        @JvmField
        val INSTANCE = UniffiVTableCallbackInterfaceRemoteParticipantRegistryDelegate(
            `uniffiCallbackInterfaceRemoteParticipantRegistryDelegate$uniffiFree`,
            `uniffiCallbackInterfaceRemoteParticipantRegistryDelegate$uniffiClone`,
            `uniffiCallbackInterfaceRemoteParticipantRegistryDelegate$remoteClientProtocol`,
            `uniffiCallbackInterfaceRemoteParticipantRegistryDelegate$remoteCapabilities`,
            `uniffiCallbackInterfaceRemoteParticipantRegistryDelegate$remoteIdentities`,
        )
    }
}
