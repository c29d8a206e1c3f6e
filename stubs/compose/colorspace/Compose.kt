/* Stand-in for Compose's SolidColor (M_2). */
package colorspace

class M_2(val value: Long)
