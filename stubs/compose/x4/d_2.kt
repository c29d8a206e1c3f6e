/* Stand-in for a compiled-form Compose helper: the call icon and the icon caches b (Message) and g (StarOutline). */
package x4

object d_2 {
    @JvmField var b: s0.e_2? = null
    @JvmField var g: s0.e_2? = null

    @JvmStatic
    fun C(): s0.e_2 = s0.d_2("Rounded.Call", false).b()
}
