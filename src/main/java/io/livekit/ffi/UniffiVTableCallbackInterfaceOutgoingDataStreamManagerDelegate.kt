/*
 * Describes, as a JNA structure, the table of native function pointers for the outgoing data
 * stream manager delegate: free and clone hooks plus one onPacketsAvailable entry.
 */
package io.livekit.ffi

import com.sun.jna.Structure

/**
 * The FieldOrder list fixes the slot order in native memory, so it has to match the native table's
 * layout.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onPacketsAvailable")
internal open class UniffiVTableCallbackInterfaceOutgoingDataStreamManagerDelegate(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onPacketsAvailable: UniffiCallbackInterfaceOutgoingDataStreamManagerDelegateMethod0? = null,
) : Structure() {
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceOutgoingDataStreamManagerDelegate) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onPacketsAvailable = other.onPacketsAvailable
    }

    /**
     * This variant passes the whole table by value to native calls rather than as a pointer to it.
     */
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onPacketsAvailable: UniffiCallbackInterfaceOutgoingDataStreamManagerDelegateMethod0? = null,
    ) :
        UniffiVTableCallbackInterfaceOutgoingDataStreamManagerDelegate(uniffiFree, uniffiClone, onPacketsAvailable),
        Structure.ByValue
}
