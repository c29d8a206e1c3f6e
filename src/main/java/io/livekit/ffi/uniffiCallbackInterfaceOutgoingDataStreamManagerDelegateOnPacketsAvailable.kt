/*
 * Runs the delegate's suspending onPacketsAvailable for a native caller without blocking it. The
 * call is launched as a GlobalScope coroutine, and its outcome goes later to uniffiFutureCallback
 * with uniffiCallbackData. The job is stored in ForeignFutureHandleMap, and that handle is written
 * to uniffiOutDroppedCallback together with uniffiForeignFutureDroppedCallbackImpl before callback
 * returns.
 */
package io.livekit.ffi

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal object uniffiCallbackInterfaceOutgoingDataStreamManagerDelegateOnPacketsAvailable : UniffiCallbackInterfaceOutgoingDataStreamManagerDelegateMethod0 {
    override fun callback(`uniffiHandle`: Long, `packets`: RustBuffer.ByValue,`uniffiFutureCallback`: UniffiForeignFutureCompleteVoid,`uniffiCallbackData`: Long,`uniffiOutDroppedCallback`: UniffiForeignFutureDroppedCallbackStruct, ) {
        val uniffiObj = OutgoingDataStreamHandleMap.get(uniffiHandle)
        val makeCall = suspend {
            uniffiObj.`onPacketsAvailable`(FfiConverterSequenceByteArray.lift(`packets`), )
        }
        val handleSuccess = { _: Unit ->
            `uniffiFutureCallback`.`callback`(`uniffiCallbackData`, UniffiForeignFutureStructVoid.UniffiByValue())
        }
        val handleError = { _: Exception ->
            `uniffiFutureCallback`.`callback`(`uniffiCallbackData`, UniffiForeignFutureStructVoid.uniffiOutputError())
        }
        // Runs the call in the background and reports its outcome through the future callback
        val job = GlobalScope.launch {
            try {
                handleSuccess(makeCall())
            } catch (e: Exception) {
                // CancellationException is an Exception, so a job cancelled while suspended also
                // reports through handleError.
                handleError(e)
            }
        }
        val jobHandle = ForeignFutureHandleMap.insert(job)
        `uniffiOutDroppedCallback`.`uniffiSetValue`(UniffiForeignFutureDroppedCallbackStruct(jobHandle, uniffiForeignFutureDroppedCallbackImpl.INSTANCE))
    }
}
