/*
 * Stand-in for the livekit_net bindings (LiveKit's signalling connection) with the one call the
 * livekit_ffi bindings make: freeing a WebSocket connection. The stand-in opens none, so there is
 * nothing to free.
 */
package uniffi.livekit_net

import io.livekit.ffi.UniffiRustCallStatus

object UniffiLib {
    fun uniffi_livekit_net_fn_free_wsconnection(handle: Long, status: UniffiRustCallStatus) = Unit
}
