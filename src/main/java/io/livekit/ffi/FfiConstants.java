/*
 * Empty final class with no fields, methods or constructor declared.
 */
package io.livekit.ffi;

public final class FfiConstants {}
