/*
 * invoke always returns null, since Nothing? allows no other value.
 */
package io.livekit.android.room.datastream

internal object MaxPayloadByteLengthAction : () -> Nothing? {

    override fun invoke(): Nothing? = null
}
