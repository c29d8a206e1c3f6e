/*
 * Answers the native clone callback with the handle that ManagerHandleConverter's map returns from
 * clone.
 */
package io.livekit.ffi

internal object `uniffiCallbackInterfaceRemoteParticipantRegistryDelegate$uniffiClone` :
    UniffiCallbackInterfaceClone {
    override fun callback(`handle`: Long): Long {
        return ManagerHandleConverter.handleMap.clone(handle)
    }
}
