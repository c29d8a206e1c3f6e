/*
 * Answers the native free callback by releasing the given handle in
 * DataTrackManagerHandleConverter's handle map.
 */
package io.livekit.ffi

internal object `uniffiCallbackInterfaceRemoteDataTrackManagerDelegate$uniffiFree` :
    UniffiCallbackInterfaceFree {
    override fun callback(`handle`: Long) {
        DataTrackManagerHandleConverter.handleMap.remove(handle)
    }
}
