package io.livekit.ffi

/**
 * Answers native free requests by removing the handle from IncomingDataStreamHandleMap.
 */
internal object uniffiCallbackInterfaceIncomingDataStreamManagerDelegateUniffiFree : UniffiCallbackInterfaceFree {
    override fun callback(`handle`: Long) {
        IncomingDataStreamHandleMap.remove(handle)
    }
}
