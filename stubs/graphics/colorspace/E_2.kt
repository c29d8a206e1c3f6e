/*
 * Stand-ins for Compose ui-graphics' Outline (E_2) and its three forms: Generic from a path (B_2),
 * Rectangle (C_2) and Rounded (D_2).
 */
package colorspace

sealed class E_2

data class B_2(val path: h_2) : E_2()

data class C_2(val rect: m0.d_2) : E_2()

data class D_2(val roundRect: m0.e_2) : E_2()
