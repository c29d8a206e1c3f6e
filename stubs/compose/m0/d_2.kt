/* Stand-in for Compose's geometry Rect: left, top, right, bottom. */
package m0

data class d_2(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float)
