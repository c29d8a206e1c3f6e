/*
 * Answers the native free callback by releasing the handle in ManagerHandleConverter's map.
 */
package io.livekit.ffi

internal object `uniffiCallbackInterfaceRemoteParticipantRegistryDelegate$uniffiFree` :
    UniffiCallbackInterfaceFree {
    override fun callback(`handle`: Long) {
        ManagerHandleConverter.handleMap.remove(handle)
    }
}
