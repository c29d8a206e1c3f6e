/*
 * Answers the native clone callback with the handle that ManagerHandleConverter's map returns from
 * cloneHandle.
 */
package io.livekit.ffi

internal object `uniffiCallbackInterfaceRemoteParticipantRegistryDelegate$uniffiClone` :
    UniffiCallbackInterfaceClone {
    override fun callback(`handle`: Long): Long {
        return ManagerHandleConverter.handleMap.cloneHandle(handle)
    }
}
