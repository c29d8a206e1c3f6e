/*
 * Draws a row that pairs an icon with label, in one of two variants: 0 shows a copy icon, and any
 * other value shows an error icon. Both branches follow the same sequence. Each casts composerArg
 * to Composer and tests changedArg, then opens the row with composer.U(), feeds it through the ComposeUiNode
 * setters and closes it with composer.p(true). The branches differ only in the numbers passed to
 * the b_2 and C.g_2 calls, the icon, and the colour and style fields they read. Each icon's vector
 * is built once and kept in a static field that every instance shares.
 */
package app.ui.components

import C.S_2
import Q.A2_2
import Q.N
import Q.u2_2
import Q.w0_2
import Q.z2_2
import U.P0_2
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import colorspace.M_2

/**
 * Invoked with an untyped composer and changed value; anything other than a Composer and a Number
 * throws ClassCastException.
 */
class StatusIconContent(
    val label: String,
    val variant: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(
        composerArg: Any?,
        changedArg: Any?,
    ) {
        // Every modifier in both branches is derived from this base value.
        val modifier = Modifier
        when (variant) {
            // Copy icon followed by the label
            0 -> {
                val composer = composerArg as Composer
                // If the low two bits of changedArg are 2 and composer.x() returns true, only
                // composer.L() runs and nothing is drawn. For example, 6 and 3 gives 2, which
                // reaches the composer.x() check. A value of 7 gives 3, which always builds the
                // row.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    // The copy variant passes two values here (10f, 4f) and 6f to C.g_2. The error
                    // variant passes 16f and 12f.
                    val rowModifier = androidx.compose.foundation.layout.b_2.h(modifier, 10f, 4f)
                    val measurePolicy = S_2.a(C.g_2(6f), Alignment.CenterVertically, composer, 54)
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materialized = g0.a_2.d(composer, rowModifier)
                    val constructor = ComposeUiNode.Constructor
                    // composer.O decides between composer.l(constructor) and composer.d0(). The
                    // same flag also forces the compositeKeyHash call below.
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    U.d_2.P(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                    U.d_2.P(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The hash is passed on only when composer.O is true or composer.G() differs
                    // from compositeKeyHash, so an unchanged hash skips the call.
                    if (composer.O || composer.G() != compositeKeyHash) {
                        com.sun.jna.a_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    U.d_2.P(ComposeUiNode.SetModifier, composer, materialized)
                    // A null value here means no instance has built the copy icon yet.
                    var copyIcon = O3.a_2.c
                    if (copyIcon == null) {
                        // The fixed coordinates in the path calls below define the glyph. Because
                        // the result is cached, changing any of them changes the icon in every row
                        // that shows it.
                        val builder = s0.d_2("Rounded.ContentCopy", false)
                        val fill = M_2(n0.r_2.b)
                        val path = P0_2(2)
                        path.j(15.0f, 20.0f)
                        path.f(5.0f)
                        path.n(7.0f)
                        path.e(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                        path.g(0.0f)
                        path.d(3.45f, 6.0f, 3.0f, 6.45f, 3.0f, 7.0f)
                        path.o(13.0f)
                        path.e(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.g(10.0f)
                        path.e(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        path.o(0.0f)
                        path.d(16.0f, 20.45f, 15.55f, 20.0f, 15.0f, 20.0f)
                        path.c()
                        path.j(20.0f, 16.0f)
                        path.n(4.0f)
                        path.e(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.f(9.0f)
                        path.d(7.9f, 2.0f, 7.0f, 2.9f, 7.0f, 4.0f)
                        path.o(12.0f)
                        path.e(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.g(9.0f)
                        path.d(19.1f, 18.0f, 20.0f, 17.1f, 20.0f, 16.0f)
                        path.c()
                        path.j(18.0f, 16.0f)
                        path.f(9.0f)
                        path.n(4.0f)
                        path.g(9.0f)
                        path.n(16.0f)
                        path.c()
                        s0.d_2.a(builder, path.d, fill)
                        copyIcon = builder.b()
                        // Once stored, later calls find the field non-null and go straight to the
                        // tint lookup, skipping the whole path build.
                        O3.a_2.c = copyIcon
                    }
                    // Both iconTint and textColor read field j of the same ColorScheme, so in this variant
                    // the icon and label always share one colour.
                    val iconTint = (composer.k(N.a) as ColorScheme).j
                    // The icon gets a modifier built from 14f; in the error variant, w0_2.a
                    // receives null in that position instead.
                    w0_2.a(
                        copyIcon,
                        null,
                        androidx.compose.foundation.layout.c_2.g(modifier, 14f),
                        iconTint,
                        composer,
                        432,
                        0,
                    )
                    // The label style starts from field m of the z2_2 read through A2_2.a and is
                    // passed through TextStyle.a together with R0.p_2.f. The error variant uses field k
                    // as it is.
                    val style =
                        TextStyle.a((composer.k(A2_2.a) as z2_2).m, 0L, 0L, null, R0.p_2.f, 0L, 0, 0L, null, null, 16777183)
                    val textColor = (composer.k(N.a) as ColorScheme).j
                    // Only label, textColor and style carry values; every other argument is zero,
                    // null or false.
                    u2_2.b(
                        label,
                        null,
                        textColor,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        style,
                        composer,
                        0,
                        0,
                        65530,
                    )
                    // This call must stay paired with composer.U() above: both run once, in the
                    // same branch.
                    composer.p(true)
                }
            }

            // Error icon followed by the label
            else -> {
                val composer = composerArg as Composer
                // This is the same skip test as in the copy variant.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    val rowModifier = androidx.compose.foundation.layout.b_2.g(modifier, 16f)
                    val measurePolicy = S_2.a(C.g_2(12f), Alignment.CenterVertically, composer, 54)
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materialized = g0.a_2.d(composer, rowModifier)
                    val constructor = ComposeUiNode.Constructor
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    U.d_2.P(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                    U.d_2.P(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.O || composer.G() != compositeKeyHash) {
                        com.sun.jna.a_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    U.d_2.P(ComposeUiNode.SetModifier, composer, materialized)
                    // The error icon has its own cache, H4.d_2.f, which is null-checked separately
                    // from the copy icon's cache.
                    var errorIcon = H4.d_2.f
                    if (errorIcon == null) {
                        val builder = s0.d_2("Rounded.ErrorOutline", false)
                        val fill = M_2(n0.r_2.b)
                        val path = P0_2(2)
                        path.j(12.0f, 7.0f)
                        path.e(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                        path.o(4.0f)
                        path.e(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                        path.l(-1.0f, -0.45f, -1.0f, -1.0f)
                        path.h(11.0f, 8.0f)
                        path.e(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                        path.c()
                        path.j(11.99f, 2.0f)
                        path.d(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        path.l(4.47f, 10.0f, 9.99f, 10.0f)
                        path.d(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
                        path.k(17.52f, 2.0f, 11.99f, 2.0f)
                        path.c()
                        path.j(12.0f, 20.0f)
                        path.e(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
                        path.l(3.58f, -8.0f, 8.0f, -8.0f)
                        path.l(8.0f, 3.58f, 8.0f, 8.0f)
                        path.l(-3.58f, 8.0f, -8.0f, 8.0f)
                        path.c()
                        path.j(13.0f, 17.0f)
                        path.g(-2.0f)
                        path.o(-2.0f)
                        path.g(2.0f)
                        path.o(2.0f)
                        path.c()
                        s0.d_2.a(builder, path.d, fill)
                        errorIcon = builder.b()
                        H4.d_2.f = errorIcon
                    }
                    // The icon is tinted with field w and the text with field z, so the two can
                    // differ in colour, unlike the copy variant.
                    w0_2.a(errorIcon, null, null, (composer.k(N.a) as ColorScheme).w, composer, 48, 4)
                    val style = (composer.k(A2_2.a) as z2_2).k
                    val textColor = (composer.k(N.a) as ColorScheme).z
                    u2_2.b(
                        label,
                        null,
                        textColor,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        style,
                        composer,
                        0,
                        0,
                        65530,
                    )
                    // This closes the row opened by composer.U() in this branch.
                    composer.p(true)
                }
            }
        }
    }
}
