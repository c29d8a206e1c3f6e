package io.livekit.ffi

/**
 * Answers native clone requests with LocalDataTrackHandleMap.clone of the handle.
 */
internal object uniffiCallbackInterfaceLocalDataTrackManagerDelegateUniffiClone : UniffiCallbackInterfaceClone {
    override fun callback(`handle`: Long) : Long {
        return LocalDataTrackHandleMap.`clone`(handle)
    }
}
