/*
 * Stand-ins for Compose ui-unit: Density (b_2) and LayoutDirection (k).
 */
package Y0

class b_2(val density: Float, val fontScale: Float = 1f)

enum class k { Ltr, Rtl }
