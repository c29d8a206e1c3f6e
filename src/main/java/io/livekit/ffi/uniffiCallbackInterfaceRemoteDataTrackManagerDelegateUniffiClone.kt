/*
 * Answers the native clone callback with the value that DataTrackManagerHandleConverter's handle
 * map returns from clone.
 */
package io.livekit.ffi

internal object `uniffiCallbackInterfaceRemoteDataTrackManagerDelegate$uniffiClone` :
    UniffiCallbackInterfaceClone {
    override fun callback(`handle`: Long): Long {
        return DataTrackManagerHandleConverter.handleMap.clone(handle)
    }
}
