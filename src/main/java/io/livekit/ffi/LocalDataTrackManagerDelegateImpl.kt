/*
 * A local data-track manager delegate implemented on the native side, which LocalDataTrackManager
 * passes on as a clone of its handle.
 */
package io.livekit.ffi

typealias LocalDataTrackManagerDelegateImpl = AbstractObjectHandle
