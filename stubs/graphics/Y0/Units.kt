/*
 * Stand-in for Compose ui-unit's Density (b_2); LayoutDirection (k) is in stubs/compose.
 */
package Y0

class b_2(val density: Float, val fontScale: Float = 1f)
