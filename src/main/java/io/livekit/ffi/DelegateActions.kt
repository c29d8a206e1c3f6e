/*
 * Bodies of the delegate callbacks: each lifts the native arguments and calls the Kotlin delegate;
 * the Return actions write a registry's answer where the native caller reads it.
 */
package io.livekit.ffi

import app.ffi.bridge.RemoteParticipantRegistry
import bridge.RemoteDataTrackManagerDelegate
import com.sun.jna.ptr.IntByReference
import ffi.Capability

/**
 * The request stays a native buffer until the action runs; only then is it turned into a String
 * for onSignalRequest.
 */
internal class SignalRequestAction(
    private val delegate: RemoteDataTrackManagerDelegate,
    private val request: RustBuffer.ByValue,
) : () -> Unit {
    override fun invoke() = delegate.onSignalRequest(FfiConverterString.lift(request))
}

internal class TrackUnpublishedAction(
    private val delegate: RemoteDataTrackManagerDelegate,
    private val sid: RustBuffer.ByValue,
) : () -> Unit {
    override fun invoke() = delegate.onTrackUnpublished(FfiConverterString.lift(sid))
}

/**
 * The registry's answer is returned to the caller of the action, which hands it to
 * ReturnClientProtocolAction.
 */
internal class RemoteClientProtocolAction(
    private val registry: RemoteParticipantRegistry,
    private val identity: RustBuffer.ByValue,
) : () -> Int {
    override fun invoke() = registry.remoteClientProtocol(FfiConverterString.lift(identity))
}

/**
 * out is the int slot the native caller passed, so writing its value is how the protocol reaches
 * the native side.
 */
internal class ReturnClientProtocolAction(private val out: IntByReference) : (Int) -> Unit {
    override fun invoke(protocol: Int) {
        out.value = protocol
    }
}

internal class RemoteCapabilitiesAction(
    private val registry: RemoteParticipantRegistry,
    private val identity: RustBuffer.ByValue,
) : () -> List<Capability> {
    override fun invoke() = registry.remoteCapabilities(FfiConverterString.lift(identity))
}

/**
 * The list is lowered into a new RustBuffer whose fields are then copied into the caller's out
 * buffer.
 */
internal class ReturnCapabilitiesAction(private val out: RustBuffer) : (List<Capability>) -> Unit {
    override fun invoke(capabilities: List<Capability>) = out.setFrom(EnumListCodec.lower(capabilities))
}

internal class ReturnRemoteIdentitiesAction(private val out: RustBuffer) : (List<String>) -> Unit {
    override fun invoke(identities: List<String>) = out.setFrom(StringListConverter.lower(identities))
}

/**
 * Only capacity, length and data pointer are copied, not the bytes, so out ends up pointing at the
 * buffer that lower allocated and whoever reads out takes it over.
 */
private fun RustBuffer.setFrom(value: RustBuffer.ByValue) {
    capacity = value.capacity
    len = value.len
    data = value.data
}
