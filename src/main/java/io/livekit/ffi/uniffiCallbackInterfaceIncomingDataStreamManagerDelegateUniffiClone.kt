package io.livekit.ffi

/**
 * Answers native clone requests with IncomingDataStreamHandleMap.clone of the handle.
 */
internal object uniffiCallbackInterfaceIncomingDataStreamManagerDelegateUniffiClone : UniffiCallbackInterfaceClone {
    override fun callback(`handle`: Long) : Long {
        return IncomingDataStreamHandleMap.`clone`(handle)
    }
}
