/*
 * Stand-in for a Compose helper that R8 put into JNA's package: the node key-hash update (n) and
 * string concatenation (f). Robolectric loads com.sun.* outside its sandbox, so this class names
 * no class of the app or the stand-in: it reaches the composer through a JDK interface.
 */
package com.sun.jna

import java.util.function.ObjIntConsumer

object a_2 {
    @Suppress("UNCHECKED_CAST")
    fun n(hash: Int, composer: Any, value: Int, setter: Any) = (composer as ObjIntConsumer<Any>).accept(setter, hash)

    fun f(first: String, second: String): String = first + second
}
