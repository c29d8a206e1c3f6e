/*
 * Describes, as a JNA structure, the native function-pointer table for the remote data track
 * manager delegate. It holds free and clone hooks and three entries, for signal requests, track
 * publication and track unpublication. uniffiSetValue copies a whole table into this one, and the
 * nested ByValue form is the one passed by value across the native boundary.
 */
package io.livekit.ffi

import com.sun.jna.Structure

/**
 * Field order here sets the native memory layout; reordering the names would shift which pointer
 * sits in which slot.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onSignalRequest", "onTrackPublished", "onTrackUnpublished")
internal open class UniffiVTableCallbackInterfaceRemoteDataTrackManagerDelegate(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onSignalRequest: UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod0? = null,
    @JvmField internal var onTrackPublished: UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod1? = null,
    @JvmField internal var onTrackUnpublished: UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod2? = null,
) : Structure() {
    /**
     * All five slots are overwritten, null ones included.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceRemoteDataTrackManagerDelegate) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onSignalRequest = other.onSignalRequest
        onTrackPublished = other.onTrackPublished
        onTrackUnpublished = other.onTrackUnpublished
    }

    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onSignalRequest: UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod0? = null,
        onTrackPublished: UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod1? = null,
        onTrackUnpublished: UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod2? = null,
    ) : UniffiVTableCallbackInterfaceRemoteDataTrackManagerDelegate(
        uniffiFree,
        uniffiClone,
        onSignalRequest,
        onTrackPublished,
        onTrackUnpublished,
    ), Structure.ByValue
}
