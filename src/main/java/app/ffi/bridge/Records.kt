/*
 * Names under which the bindings' callers know records defined elsewhere: send_text's result is a
 * text stream header, send_bytes' a Record, a data-track stream yields DataTrackFrames, and the
 * mismatch error compares encryption types.
 */
package app.ffi.bridge

typealias ResultRecord = ffi.TextHeader
typealias FfiRecord = model.Record
typealias BytesRecord = bridge.DataTrackFrame
typealias ValueKind = model.EncryptionType
typealias FfiError = model.FfiError
