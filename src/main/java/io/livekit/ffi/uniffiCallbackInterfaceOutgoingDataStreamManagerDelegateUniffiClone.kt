package io.livekit.ffi

/**
 * Answers native clone requests with OutgoingDataStreamHandleMap.clone of the handle.
 */
internal object uniffiCallbackInterfaceOutgoingDataStreamManagerDelegateUniffiClone : UniffiCallbackInterfaceClone {
    override fun callback(`handle`: Long) : Long {
        return OutgoingDataStreamHandleMap.`clone`(handle)
    }
}
