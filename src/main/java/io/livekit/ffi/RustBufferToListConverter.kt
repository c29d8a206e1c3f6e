/*
 * Function object that lifts a RustBuffer into a list of PublishTrackResponse values.
 */
package io.livekit.ffi

internal object RustBufferToListConverter : (RustBuffer.ByValue) -> List<PublishTrackResponse> {
    override operator fun invoke(it: RustBuffer.ByValue) = FfiConverterSequenceTypePublishTrackResponse.lift(it)
}
