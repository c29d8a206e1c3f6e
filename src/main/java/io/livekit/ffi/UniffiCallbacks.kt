/*
 * The function types that cross the boundary (JNA callbacks): the continuation of a polled future,
 * the free and clone of a foreign handle, the completion and drop of a foreign future, and one
 * interface per delegate method that a vtable holds, in the argument order the native side calls.
 */
package io.livekit.ffi

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure
import com.sun.jna.ptr.IntByReference

/**
 * The native side calls this with the data value it was given while polling and a poll-result
 * byte.
 */
interface UniffiRustFutureContinuationCallback : Callback {
    fun callback(data: Long, pollResult: Byte)
}

/**
 * Receives the handle the foreign side put in UniffiForeignFutureDroppedCallbackStruct.
 */
interface UniffiForeignFutureDroppedCallback : Callback {
    fun callback(handle: Long)
}

interface UniffiCallbackInterfaceFree : Callback {
    fun callback(handle: Long)
}

/**
 * Returns a new handle for the same foreign object, which must be released with the free callback
 * in its turn.
 */
interface UniffiCallbackInterfaceClone : Callback {
    fun callback(handle: Long): Long
}

/**
 * callbackData is the value the native side passed with the call and has to be handed back
 * unchanged.
 */
interface UniffiForeignFutureCompleteVoid : Callback {
    fun callback(callbackData: Long, result: UniffiForeignFutureStructVoid.UniffiByValue)
}

/** Filled in by the foreign side: the handle of its future and what to call when it is dropped. */
@Structure.FieldOrder("handle", "free")
open class UniffiForeignFutureDroppedCallbackStruct(
    @JvmField var handle: Long = 0,
    @JvmField var free: UniffiForeignFutureDroppedCallback? = null,
) : Structure() {
    /**
     * Both fields are copied into this struct in place, since the native side reads the struct it
     * passed in.
     */
    fun uniffiSetValue(other: UniffiForeignFutureDroppedCallbackStruct) {
        handle = other.handle
        free = other.free
    }
}

/** The outcome of a foreign future with no value. */
@Structure.FieldOrder("callStatus")
open class UniffiForeignFutureStructVoid(
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * The by-value form lets the outcome be passed as a struct value rather than a pointer.
     */
    class UniffiByValue(callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue()) :
        UniffiForeignFutureStructVoid(callStatus), Structure.ByValue

    companion object {
        /**
         * The status has code 2 and every other field left at its default.
         */
        fun uniffiOutputError() = UniffiByValue(UniffiRustCallStatus.ByValue().apply { code = 2 })
    }
}

/**
 * Methods 0 and 1 take the stream id as a Long, while method 2 takes it as a RustBuffer.
 */
interface UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod0 : Callback {
    fun callback(uniffiHandle: Long, streamId: Long, identity: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

interface UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod1 : Callback {
    fun callback(uniffiHandle: Long, streamId: Long, identity: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

interface UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod2 : Callback {
    fun callback(uniffiHandle: Long, streamId: RustBuffer.ByValue, identity: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * The request arrives as a RustBuffer, in the same form SignalRequestAction lifts for the remote
 * manager.
 */
interface UniffiCallbackInterfaceLocalDataTrackManagerDelegateMethod0 : Callback {
    fun callback(uniffiHandle: Long, request: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

interface UniffiCallbackInterfaceLocalDataTrackManagerDelegateMethod1 : Callback {
    fun callback(uniffiHandle: Long, packets: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * This method completes asynchronously: there is no out slot or call status; the foreign side
 * reports through uniffiFutureCallback with uniffiCallbackData and fills uniffiOutDroppedCallback.
 */
interface UniffiCallbackInterfaceOutgoingDataStreamManagerDelegateMethod0 : Callback {
    fun callback(
        uniffiHandle: Long,
        packets: RustBuffer.ByValue,
        uniffiFutureCallback: UniffiForeignFutureCompleteVoid,
        uniffiCallbackData: Long,
        uniffiOutDroppedCallback: UniffiForeignFutureDroppedCallbackStruct,
    )
}

interface UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod0 : Callback {
    fun callback(uniffiHandle: Long, request: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

interface UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod1 : Callback {
    /**
     * Unlike methods 0 and 2, the second argument here is a Long handle rather than a buffer.
     */
    fun callback(uniffiHandle: Long, handle: Long, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

interface UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod2 : Callback {
    fun callback(uniffiHandle: Long, sid: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * The out slot is an IntByReference, the type ReturnClientProtocolAction writes into.
 */
interface UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod0 : Callback {
    fun callback(uniffiHandle: Long, identity: RustBuffer.ByValue, uniffiOutReturn: IntByReference, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * The out slot is a RustBuffer that ReturnCapabilitiesAction fills by copying fields.
 */
interface UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod1 : Callback {
    fun callback(uniffiHandle: Long, identity: RustBuffer.ByValue, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * No identity is passed; the answer goes into the RustBuffer, as ReturnRemoteIdentitiesAction
 * writes it.
 */
interface UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod2 : Callback {
    fun callback(uniffiHandle: Long, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}
