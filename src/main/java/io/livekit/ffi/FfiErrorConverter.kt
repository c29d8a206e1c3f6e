/*
 * Maps each FfiError variant to a 4-byte integer tag from 1 to 15, followed by that variant's
 * payload. Text, Message and Failed carry a string reason, and ExpectationMismatchException
 * carries two encryption-type ordinals. read switches on the tag, write emits the tag and then the
 * payload, and allocationSize adds up the same pieces. The tag numbers and the payload order must
 * therefore stay identical across all three methods. An unknown tag on read raises a
 * RuntimeException instead of producing a default variant.
 */
package io.livekit.ffi

import java.nio.ByteBuffer
import model.EncryptionType
import model.FfiError

public object FfiErrorConverter: FfiConverterRustBuffer<FfiError> {
    override fun read(buf: ByteBuffer): FfiError {
        return when(buf.getInt()) {
            // Ok and the other variants without a payload consume only the tag, so nothing more is
            // read from buf for them.
            1 -> FfiError.Ok()
            2 -> FfiError.Text(
                FfiConverterString.read(buf)
            )
            3 -> FfiError.Message(
                FfiConverterString.read(buf)
            )
            4 -> FfiError.Closed()
            5 -> FfiError.Timeout()
            6 -> FfiError.Cancelled()
            7 -> FfiError.Disconnected()
            8 -> FfiError.Busy()
            9 -> FfiError.Failed(
                FfiConverterString.read(buf)
            )
            10 -> FfiError.Unknown()
            // The payload is the expected value first, then the received value, each stored as an
            // ordinal plus one. write puts them in this same order.
            11 -> FfiError.ExpectationMismatchException(
                try {
                    // A stored 0 gives index -1 and a value that is too large runs past the end;
                    // the catch below handles both.
                    EncryptionType.values()[buf.getInt() - 1]
                } catch (e: IndexOutOfBoundsException) {
                    throw RuntimeException("invalid enum value, something is very wrong!!", e)
                },
                try {
                    EncryptionType.values()[buf.getInt() - 1]
                } catch (e: IndexOutOfBoundsException) {
                    throw RuntimeException("invalid enum value, something is very wrong!!", e)
                }
            )
            12 -> FfiError.Empty()
            13 -> FfiError.Stopped()
            14 -> FfiError.Ended()
            15 -> FfiError.Other()
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: FfiError): ULong {
        // This when has no else branch, so it must cover every FfiError variant, and any new
        // variant needs its own branch here.
        return when(value) {
            is FfiError.Text -> 4UL + FfiConverterString.allocationSize(value.reason)
            is FfiError.Message -> 4UL + FfiConverterString.allocationSize(value.reason)
            is FfiError.Failed -> 4UL + FfiConverterString.allocationSize(value.reason)
            is FfiError.ExpectationMismatchException -> 4UL + 4UL + 4UL
            is FfiError.Ok, is FfiError.Closed, is FfiError.Timeout, is FfiError.Cancelled,
            is FfiError.Disconnected, is FfiError.Busy, is FfiError.Unknown, is FfiError.Empty,
            is FfiError.Stopped, is FfiError.Ended, is FfiError.Other -> 4UL
        }
    }

    override fun write(value: FfiError, buf: ByteBuffer) {
        when(value) {
            is FfiError.Ok -> {
                buf.putInt(1)
                Unit
            }
            is FfiError.Text -> {
                buf.putInt(2)
                FfiConverterString.write(value.reason, buf)
                Unit
            }
            is FfiError.Message -> {
                buf.putInt(3)
                FfiConverterString.write(value.reason, buf)
                Unit
            }
            is FfiError.Closed -> {
                buf.putInt(4)
                Unit
            }
            is FfiError.Timeout -> {
                buf.putInt(5)
                Unit
            }
            is FfiError.Cancelled -> {
                buf.putInt(6)
                Unit
            }
            is FfiError.Disconnected -> {
                buf.putInt(7)
                Unit
            }
            is FfiError.Busy -> {
                buf.putInt(8)
                Unit
            }
            is FfiError.Failed -> {
                buf.putInt(9)
                FfiConverterString.write(value.reason, buf)
                Unit
            }
            is FfiError.Unknown -> {
                buf.putInt(10)
                Unit
            }
            is FfiError.ExpectationMismatchException -> {
                buf.putInt(11)
                // The ordinal is written plus one, so the first EncryptionType constant is written
                // as 1, matching the minus one in read.
                buf.putInt(value.expected.ordinal + 1)
                buf.putInt(value.received.ordinal + 1)
                Unit
            }
            is FfiError.Empty -> {
                buf.putInt(12)
                Unit
            }
            is FfiError.Stopped -> {
                buf.putInt(13)
                Unit
            }
            is FfiError.Ended -> {
                buf.putInt(14)
                Unit
            }
            is FfiError.Other -> {
                buf.putInt(15)
                Unit
            }
        }
    }

}
