/*
 * Stand-in names for the Kotlin stdlib's function types, which R8 renamed in the future tables of
 * the livekit_ffi bindings.
 */
package functions

typealias ActionCallback = Function1<Any?, Any?>
typealias ComposeLambda2 = Function2<Any?, Any?, Any?>
typealias ContentSlot = Function3<Any?, Any?, Any?, Any?>
