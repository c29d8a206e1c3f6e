package io.livekit.ffi

/**
 * Answers native free requests by removing the handle from OutgoingDataStreamHandleMap.
 */
internal object uniffiCallbackInterfaceOutgoingDataStreamManagerDelegateUniffiFree : UniffiCallbackInterfaceFree {
    override fun callback(`handle`: Long) {
        OutgoingDataStreamHandleMap.remove(handle)
    }
}
