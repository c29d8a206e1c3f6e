/*
 * Picks one of four composable bodies by kind. Each body receives a composer and change flags.
 * Kind 0 lays out a row with an icon and a caption naming the shown call's contact or number. Kind
 * 1 builds the dialpad as a column of key rows, and each button forwards its character to a
 * handler. Kind 2 chooses a filled or outline star for a contact's favourite state. Any other kind
 * passes payload and extra on to one call. payload and extra hold the inputs for each kind and are
 * cast on every invocation, so a kind paired with the wrong payload fails with ClassCastException.
 */
package app.call2

import C.S_2
import C.U_2
import C.V_2
import E0.t0_2
import Q.A2_2
import Q.N
import Q.m2_2
import Q.u2_2
import Q.w0_2
import Q.z2_2
import U.P0_2
import U.j0_2
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.LayoutDirection
import app.ui.components.CharLabel
import app.ui.components.KeypadLayout
import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.data.api.dto.CallSessionDto
import ir.dalnofen.telo.receiver.data.api.dto.ContactDto
import colorspace.M_2
import phone.PhoneNumbers

/**
 * kind is fixed per instance and picks the body. The two function arguments are the composer and
 * the change flags.
 */
public class CallsScreenLambda(
    val payload: Any?,
    val kind: Int,
    val extra: Any?
) :
    (Any?, Any?) -> Any? {
    /**
     * In every branch composerArg must be a Composer and changedArg a Number. modifier is the base
     * that child modifiers are built from.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val modifier: Modifier.Companion = Modifier
        when (kind) {
            0 -> {
                val composer: Composer = composerArg as Composer
                // When the low two bits of changedArg equal 2 and composer.x() returns true, only
                // composer.L() runs and nothing below is emitted. A flag value of 0, 1 or 3 always
                // runs the full body.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    val rowModifier: Modifier = androidx.compose.foundation.layout.b_2.g(modifier, 16)
                    val verticalAlignment: Alignment.Vertical = Alignment.CenterVertically
                    // Row layout node
                    val measurePolicy: U_2 = S_2.a(C.g_2(12), verticalAlignment, composer, 54)
                    // keyHash is read before the node opens and compared with composer.G()
                    // afterwards. A new node is created through factory only when composer.O is
                    // true; otherwise composer.d0() is taken instead.
                    val keyHash: Int = composer.P
                    val locals: j0_2 = composer.m()
                    val materialized: Modifier = g0.a_2.d(composer, rowModifier)
                    val factory: D0.n_2 = ComposeUiNode.Constructor
                    composer.U()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.d0()
                    }
                    // The measure policy, locals and materialized modifier are passed through
                    // U.d_2.P between composer.U() and the composer.p(true) that closes this row
                    // at the end of the else block.
                    U.d_2.P(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                    U.d_2.P(ComposeUiNode.SetResolvedCompositionLocals, composer, locals)
                    val setKeyHash: D0.h_2 = ComposeUiNode.SetCompositeKeyHash
                    // com.sun.jna.a_2.n runs only for a new node or when the stored value differs
                    // from keyHash. An unchanged node skips it.
                    if (composer.O || composer.G() != keyHash) {
                        com.sun.jna.a_2.n(keyHash, composer, keyHash, setKeyHash)
                    }
                    U.d_2.P(ComposeUiNode.SetModifier, composer, materialized)
                    val rowScope: V_2 = V_2.a_3
                    // The icon is the first child of the row. Its tint is field a of the ColorScheme read
                    // through N.a.
                    w0_2.a(x4.d_2.C(), null, null, (composer.k(N.a) as ColorScheme).a, composer, 48, 4)
                    // The name is looked up with the number after PhoneNumbers.normalize, so names
                    // must be keyed by that same normalized form or the lookup returns null.
                    val names: MutableMap<String?, String?> = (payload as CallsUiState).names
                    val session: CallSessionDto = extra as CallSessionDto
                    var label: String? = names.get(PhoneNumbers.normalize(session.number))
                    // With no known name, label starts as the raw number. It is replaced by the
                    // wrapped form only when every character passes the check below.
                    if (label == null) {
                        val number: String = session.number
                        label = number
                        // A bare number (digits and dial punctuation only) is wrapped in an LTR isolate
                        if (number.length > 0) {
                            // For "0912" all four characters pass Character.isDigit, so index
                            // reaches 4 and label becomes the wrapped number. A character accepted
                            // by neither Character.isDigit nor the set "+-() " stops the
                            // loop and leaves label unwrapped. An empty number skips the loop
                            // entirely and stays unwrapped.
                            var index: Int = 0
                            while (true) {
                                // The loop only reaches the end when no character broke out, so a
                                // partly accepted number is never wrapped.
                                if (index >= number.length) {
                                    label = "\u2066" + number + "\u2069"
                                    break
                                }
                                val ch: Char = number[index]
                                if (!Character.isDigit(ch) && !"+-() ".contains(ch)) {
                                    break
                                }
                                index++
                            }
                        }
                    }
                    // label is the single format argument of the string resource. The text style
                    // is field i of the z2_2 read through A2_2.a, and the color is field q of the
                    // ColorScheme.
                    val text: String = O3.a_2.q0(R.string.calls_live_with, arrayOf<Any?>(label), composer)
                    val style: TextStyle = (composer.k(A2_2.a) as z2_2).i
                    val color: Long = (composer.k(N.a) as ColorScheme).q
                    // V_2.a(rowScope, modifier) gives the text a modifier built from the row's
                    // scope. The other arguments are left at their zero or null values.
                    u2_2.b(
                        text, V_2.a(rowScope, modifier), color, 0L,
                        null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0,
                        null, style, composer, 0, 0, 65528
                    )
                    // This closes the row node that composer.U() opened at the top of the else
                    // block.
                    composer.p(true)
                }
                return Unit
            }

            // In this branch payload is the modifier for the whole column and extra is the handler
            // that receives each pressed character.
            1 -> {
                val composer: Composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    // Column layout node holding the dialpad rows
                    val columnPolicy: C.u_2 = C.s_2.a(C.g_2(14), Alignment.CenterHorizontally, composer, 54)
                    val columnKeyHash: Int = composer.P
                    val columnLocals: j0_2 = composer.m()
                    val columnModifier: Modifier = g0.a_2.d(composer, payload as Modifier)
                    val columnFactory: D0.n_2 = ComposeUiNode.Constructor
                    composer.U()
                    if (composer.O) {
                        composer.l(columnFactory)
                    } else {
                        composer.d0()
                    }
                    U.d_2.P(ComposeUiNode.SetMeasurePolicy, composer, columnPolicy)
                    U.d_2.P(ComposeUiNode.SetResolvedCompositionLocals, composer, columnLocals)
                    val setColumnKeyHash: D0.h_2 = ComposeUiNode.SetCompositeKeyHash
                    if (composer.O || composer.G() != columnKeyHash) {
                        com.sun.jna.a_2.n(columnKeyHash, composer, columnKeyHash, setColumnKeyHash)
                    }
                    U.d_2.P(ComposeUiNode.SetModifier, composer, columnModifier)
                    // composer.Q opens a group around the whole row loop. The composer.p(false)
                    // after the loop closes it, and the composer.p(true) after that closes the
                    // column node.
                    composer.Q(1050788)
                    // KeypadLayout.keyRows is cast to a list of character lists. One row node is
                    // emitted per inner list, in list order, so an empty inner list gives an empty
                    // row.
                    for (row: List<Char> in KeypadLayout.keyRows as List<List<Char>>) {
                        // Row layout node for one line of keys
                        val rowPolicy: U_2 = S_2.a(C.g_2(22), Alignment.Top, composer, 6)
                        val rowKeyHash: Int = composer.P
                        val rowLocals: j0_2 = composer.m()
                        val rowModifier: Modifier = g0.a_2.d(composer, modifier)
                        val rowFactory: D0.n_2 = ComposeUiNode.Constructor
                        composer.U()
                        if (composer.O) {
                            composer.l(rowFactory)
                        } else {
                            composer.d0()
                        }
                        U.d_2.P(ComposeUiNode.SetMeasurePolicy, composer, rowPolicy)
                        U.d_2.P(ComposeUiNode.SetResolvedCompositionLocals, composer, rowLocals)
                        val setRowKeyHash: D0.h_2 = ComposeUiNode.SetCompositeKeyHash
                        if (composer.O || composer.G() != rowKeyHash) {
                            com.sun.jna.a_2.n(rowKeyHash, composer, rowKeyHash, setRowKeyHash)
                        }
                        U.d_2.P(ComposeUiNode.SetModifier, composer, rowModifier)
                        // This group wraps the keys of one row. The first composer.p(false) after
                        // the key loop closes it, and the composer.p(true) then closes the row
                        // node.
                        composer.Q(1857050988)
                        // Each character becomes one button. Its modifier is built from the base
                        // modifier with 72, its shape is H.e_2.a, and its color is field r of the
                        // ColorScheme.
                        for (character: Char in row) {
                            val key: Char = character
                            val shape: H.d_2 = H.e_2.a
                            val color: Long = (composer.k(N.a) as ColorScheme).r
                            val keyModifier: Modifier = androidx.compose.foundation.layout.c_2.g(modifier, 72)
                            composer.Q(1857053266)
                            // remembered click callback, refreshed when the key or the handler changes
                            val onKey: (Any?) -> Any? = extra as (Any?) -> Any?
                            val handlerChanged: Boolean = composer.f(onKey)
                            // previous comes from composer.z(). keyChanged is false only when
                            // previous is a Char equal to key. Otherwise the character goes to
                            // composer.b0 and keyChanged is true.
                            val previous: Any? = composer.z()
                            val keyChanged: Boolean
                            if (previous is Char && key == previous) {
                                keyChanged = false
                            } else {
                                composer.b0(character)
                                keyChanged = true
                            }
                            // The non-short-circuit or is used here, though handlerChanged was
                            // already computed before previous was read.
                            val changed: Boolean = keyChanged or handlerChanged
                            var onClick: Any? = composer.G()
                            // A new callback is built when either input changed or composer.G()
                            // returned Composer.Empty, so the first pass always builds one. When key '5'
                            // repeats with the same handler, the stored lambda is reused.
                            if (changed || onClick === Composer.Empty) {
                                // The lambda captures key and onKey, so a press calls extra with
                                // this button's Char.
                                onClick = {
                                    onKey.invoke(key)
                                }
                                composer.a0(onClick)
                            }
                            val click: () -> Any? = onClick as () -> Any?
                            composer.p(false)
                            // The button content is CharLabel(key) passed through c0.f_2.b.
                            // It takes click, keyModifier, shape and color as its other inputs.
                            m2_2.b(
                                click,
                                keyModifier,
                                false,
                                shape,
                                color,
                                0L,
                                0.0f,
                                0.0f,
                                null,
                                null,
                                c0.f_2.b(-862102767, CharLabel(key), composer),
                                composer,
                                48,
                                996
                            )
                        }
                        composer.p(false)
                        composer.p(true)
                    }
                    composer.p(false)
                    composer.p(true)
                }
                return Unit
            }

            2 -> {
                val composer: Composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    // In this branch payload is a ContactDto and extra is a ColorScheme. Field j of the
                    // ColorScheme tints favourites and field s tints everything else.
                    val contact: ContactDto = payload as ContactDto
                    var icon: ImageVector?
                    if (contact.isFavorite) {
                        icon = v0.c_2.j
                        if (icon == null) {
                            // The builder is named "Rounded.Star". One closed path with fill
                            // M_2(n0.r_2.b) is added through s0.d_2.a, and builder.b() produces
                            // the icon that is cached.
                            val builder = s0.d_2("Rounded.Star", false)
                            val fill = M_2(n0.r_2.b)
                            val path = P0_2(2)
                            path.j(12.0f, 17.27f)
                            path.i(4.15f, 2.51f)
                            path.e(0.76f, 0.46f, 1.69f, -0.22f, 1.49f, -1.08f)
                            path.i(-1.1f, -4.72f)
                            path.i(3.67f, -3.18f)
                            path.e(0.67f, -0.58f, 0.31f, -1.68f, -0.57f, -1.75f)
                            path.i(-4.83f, -0.41f)
                            path.i(-1.89f, -4.46f)
                            path.e(-0.34f, -0.81f, -1.5f, -0.81f, -1.84f, 0.0f)
                            path.h(9.19f, 8.63f)
                            path.h(4.36f, 9.04f)
                            path.e(-0.88f, 0.07f, -1.24f, 1.17f, -0.57f, 1.75f)
                            path.i(3.67f, 3.18f)
                            path.i(-1.1f, 4.72f)
                            path.e(-0.2f, 0.86f, 0.73f, 1.54f, 1.49f, 1.08f)
                            path.h(12.0f, 17.27f)
                            path.c()
                            s0.d_2.a(builder, path.d, fill)
                            icon = builder.b()
                            v0.c_2.j = icon
                        }
                    } else {
                        icon = x4.d_2.g
                        if (icon == null) {
                            // The outline star is one path made of two subpaths, each ended by
                            // path.c(). Both are added together with the same fill.
                            val builder = s0.d_2("Rounded.StarOutline", false)
                            val fill = M_2(n0.r_2.b)
                            val path = P0_2(2)
                            path.j(19.65f, 9.04f)
                            path.i(-4.84f, -0.42f)
                            path.i(-1.89f, -4.45f)
                            path.e(-0.34f, -0.81f, -1.5f, -0.81f, -1.84f, 0.0f)
                            path.h(9.19f, 8.63f)
                            path.i(-4.83f, 0.41f)
                            path.e(-0.88f, 0.07f, -1.24f, 1.17f, -0.57f, 1.75f)
                            path.i(3.67f, 3.18f)
                            path.i(-1.1f, 4.72f)
                            path.e(-0.2f, 0.86f, 0.73f, 1.54f, 1.49f, 1.08f)
                            path.i(4.15f, -2.5f)
                            path.i(4.15f, 2.51f)
                            path.e(0.76f, 0.46f, 1.69f, -0.22f, 1.49f, -1.08f)
                            path.i(-1.1f, -4.73f)
                            path.i(3.67f, -3.18f)
                            path.e(0.67f, -0.58f, 0.32f, -1.68f, -0.56f, -1.75f)
                            path.c()
                            path.j(12.0f, 15.4f)
                            path.i(-3.76f, 2.27f)
                            path.i(1.0f, -4.28f)
                            path.i(-3.32f, -2.88f)
                            path.i(4.38f, -0.38f)
                            path.h(12.0f, 6.1f)
                            path.i(1.71f, 4.04f)
                            path.i(4.38f, 0.38f)
                            path.i(-3.32f, 2.88f)
                            path.i(1.0f, 4.28f)
                            path.h(12.0f, 15.4f)
                            path.c()
                            s0.d_2.a(builder, path.d, fill)
                            icon = builder.b()
                            x4.d_2.g = icon
                        }
                    }
                    // The description resource and the tint are both chosen from
                    // contact.isFavorite, so they always match the star that was picked.
                    val description: String = O3.a_2.p0(if (contact.isFavorite) R.string.cd_favorite else R.string.cd_not_favorite, composer)
                    val favorite: Boolean = contact.isFavorite
                    val colors: ColorScheme = extra as ColorScheme
                    w0_2.a(
                        icon,
                        description,
                        null,
                        if (favorite) colors.j else colors.s,
                        composer,
                        0,
                        4
                    )
                }
                return Unit
            }

            else -> {
                val composer: Composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    // Any kind other than 0, 1 or 2 casts payload to LayoutDirection and extra to c0.a_2. It
                    // passes the t0_2.l.a result, the content and the composer to CompositionLocalProvider.
                    CompositionLocalProvider(t0_2.l.a(payload as LayoutDirection), extra as c0.a_2, composer, 8)
                }
                return Unit
            }
        }
    }
}
