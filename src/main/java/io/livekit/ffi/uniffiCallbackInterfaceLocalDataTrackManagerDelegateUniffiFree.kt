package io.livekit.ffi

/**
 * Answers native free requests by removing the handle from LocalDataTrackHandleMap.
 */
internal object uniffiCallbackInterfaceLocalDataTrackManagerDelegateUniffiFree : UniffiCallbackInterfaceFree {
    override fun callback(`handle`: Long) {
        LocalDataTrackHandleMap.remove(handle)
    }
}
