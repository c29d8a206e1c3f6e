/*
 * Renders one of four composable bodies through a single three-argument invoke, chosen by kind: a
 * three-item contact menu, a permissions card, a login form handed to LoginForms, or a login card
 * laid out here. The constructors only store untyped values. invoke casts them back to the types
 * its branch expects, so pairing a kind with the wrong arguments fails with ClassCastException
 * when the body is drawn, not when it is built. Every branch takes the composer from the second
 * argument, and all but kind 2 read change flags from the third. Click actions are rebuilt only
 * when their inputs report a change. Vector icons are built once and kept in fields on other
 * classes, so every instance shares them.
 */
package s3

import C.P_2
import C.S_2
import C.U_2
import C.V_2


import Q.A2_2
import Q.F1_2
import Q.G0_2
import Q.u2_2
import Q.w0_2
import Q.z2_2


import U.P0_2
import U.T_2
import U.j0_2

import android.content.Context
import android.os.Build

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.FillElement

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import app.calls.ui.Buttons
import app.shared.PermissionRows
import app.ui.util.LoginForms

import ir.dalnofen.telo.receiver.R
import ir.dalnofen.telo.receiver.data.api.dto.ContactDto

import v3.SettingsLauncher

import colorspace.M_2

import v3.PermissionCardLambdas
import v3.PermissionCardState
import v3.PermissionStatus
import v3.SettingsIntentAction

import w3.DeviceGuide
import w3.LoginFormLambdas
import w3.LoginFormState

/**
 * Composable bodies selected by [kind]: 0 the contact dropdown menu, 1 the permission card,
 * 2 the animated login form, any other value the login card.
 */
class ContactFieldSlot private constructor(
    val kind: Int,
    val primary: Any,
    val contact: Any,
    val secondary: Any,
    val tertiary: Any,
    val state: Any,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * General constructor, taking kind last and requiring state to be a mutable state. For kind 0 invoke
     * expects primary to be a one-argument callback, contact a ContactDto, and secondary and tertiary
     * callbacks without arguments.
     * For kind 1 it expects primary to be a ColorScheme, contact an ActivityResultLauncher, secondary a
     * Context, tertiary a PermissionCardState, and state to hold a PermissionStatus.
     */
    constructor(primary: Any, contact: Any, secondary: Any, tertiary: Any, state: MutableState<Any?>, kind: Int) : this(
        kind,
        primary,
        contact,
        secondary,
        tertiary,
        state,
    )

    /**
     * Fixes kind to 2 and stores state as a one-argument callback rather than a mutable state. The parameter
     * order is the order in which invoke passes these values to LoginForms.LoginForm: form state,
     * three change callbacks, then the submit action.
     */
    constructor(
        contact: LoginFormState,
        primary: (Any?) -> Any?,
        tertiary: (Any?) -> Any?,
        state: (Any?) -> Any?,
        secondary: () -> Any?,
    ) : this(
        2,
        primary,
        contact,
        secondary,
        tertiary,
        state,
    )

    // The second callback is accepted but not used.
    constructor(
        contact: LoginFormState,
        ignoredChange: (Any?) -> Any?,
        primary: (Any?) -> Any?,
        tertiary: (Any?) -> Any?,
        secondary: () -> Any?,
        state: MutableState<Any?>,
    ) : this(
        3,
        primary,
        contact,
        secondary,
        tertiary,
        state,
    )

    /**
     * p0 is never read. p1 must be the Composer composer in every branch, and p2 must be a Number in
     * every branch except kind 2. The result is always the value held in unit, whichever branch
     * runs.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        // empty is the sentinel that composer.G() is compared against, to tell that no action has
        // been stored yet for a slot. modifier is the base modifier for the card's text column and
        // the login card's column.
        val empty: T_2 = Composer.Empty
        val modifier = Modifier
        val unit = Unit
        // Kind 3, the value set by the constructor that ignores its second callback, falls through
        // to the else branch, as does any value other than 0, 1 and 2.
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // The test passes only when bit 0x10 of changed is set and bit 0x01 is clear. For
                // example, changed = 16 gives 16 and 0x11 = 16, so composer.x() is consulted.
                // changed = 17 gives 17, so the items are always emitted. When both conditions
                // hold, only composer.L() runs and no items are emitted.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val label = ContactFieldLambdas.firstItemText
                    // The composer.p(false) after the lookup closes this fixed-key Q call. Each of
                    // the three items uses the same Q, lookup, p(false) bracket, so add or remove
                    // these calls in pairs.
                    composer.Q(-1017046941)
                    val onContact = primary as (Any?) -> Any?
                    val contactDto = contact as ContactDto
                    // The non-short-circuit `or` makes both composer.f calls run on every pass.
                    // With `||`, the contact check would be skipped whenever the callback check
                    // returned true.
                    val contactChanged = composer.f(onContact) or composer.f(contactDto)
                    var onFirstClick = composer.G()
                    val menuState = state as MutableState<Any?>
                    if (contactChanged || onFirstClick === empty) {
                        // The action is built from the callback, the contact and the shared menu
                        // state. It replaces the stored value only on a reported change or when
                        // the empty sentinel was read back. Otherwise the value read from
                        // composer.G() is passed on unchanged.
                        onFirstClick = ContactSelectAction(onContact, contactDto, menuState, 0)
                        composer.a0(onFirstClick)
                    }
                    composer.p(false)
                    // Emits the first menu item with its text, click action and leading icon. The
                    // remaining arguments are left null or false, and 3078 is passed through as
                    // the flag word.
                    Q.m_2.b(
                        label,
                        onFirstClick as () -> Any?,
                        null,
                        ContactFieldLambdas.firstItemIcon,
                        null,
                        false,
                        null,
                        null,
                        null,
                        composer,
                        3078
                    )
                    val label2 = ContactFieldLambdas.secondItemText
                    composer.Q(-1017040656)
                    val onSecond = secondary as () -> Any?
                    val secondChanged = composer.f(onSecond)
                    var onSecondClick = composer.G()
                    if (secondChanged || onSecondClick === empty) {
                        // The second and third items share menuState and both use DismissAction.
                        // They differ only in their callback and in the variant argument, 0 here
                        // and 1 below.
                        onSecondClick = DismissAction(onSecond, menuState, 0)
                        composer.a0(onSecondClick)
                    }
                    composer.p(false)
                    Q.m_2.b(
                        label2,
                        onSecondClick as () -> Any?,
                        null,
                        ContactFieldLambdas.secondItemIcon,
                        null,
                        false,
                        null,
                        null,
                        null,
                        composer,
                        3078
                    )
                    val label3 = ContactFieldLambdas.thirdItemText
                    composer.Q(-1017035118)
                    val onThird = tertiary as () -> Any?
                    val thirdChanged = composer.f(onThird)
                    var onThirdClick = composer.G()
                    if (thirdChanged || onThirdClick === empty) {
                        // Variant 1 tells this action apart from the second item's, even though
                        // both get the same menu state.
                        onThirdClick = DismissAction(onThird, menuState, 1)
                        composer.a0(onThirdClick)
                    }
                    composer.p(false)
                    Q.m_2.b(
                        label3,
                        onThirdClick as () -> Any?,
                        null,
                        ContactFieldLambdas.thirdItemIcon,
                        null,
                        false,
                        null,
                        null,
                        null,
                        composer,
                        3078
                    )
                }
            }

            1 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // Uses the same 0x11 == 16 test as the menu branch. When it holds and composer.x()
                // returns true, the whole card is omitted for this pass.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val title = O3.a_2.p0(R.string.permissions_title, composer)
                    val typographyLocal: ProvidableCompositionLocal<Any?> = A2_2.a
                    // The style is read from typographyLocal through composer.k on each pass, and
                    // that same local is read again for the header. colors supplies every colour
                    // on the card: s for body text, B for dividers, a for the settings icon and q
                    // for the header.
                    val titleStyle: TextStyle = (composer.k(typographyLocal) as z2_2).l
                    val colors = primary as ColorScheme
                    u2_2.b(
                        title,
                        null,
                        colors.s,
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
                        titleStyle,
                        composer,
                        0,
                        0,
                        65530
                    )
                    val accessIcon = H4.d_2.v()
                    val accessTitle = O3.a_2.p0(R.string.perm_notifications, composer)
                    val permissionState: State<Any?> = state as MutableState<Any?>
                    // PermissionStatus is read from the state's current value. The access, phone
                    // and battery rows each cast it again at their own read, so each row reflects
                    // the value present at that point.
                    val accessGranted = (permissionState.value as PermissionStatus).accessGranted
                    composer.Q(880227954)
                    val launcher = contact as ActivityResultLauncher<String>
                    // Both the launcher and the context are checked with composer.h, joined with a
                    // non-short-circuit `or` so both checks always run. A change in either
                    // rebuilds the launcher action.
                    val launcherChanged = composer.h(launcher)
                    val context = secondary as Context
                    val accessChanged = launcherChanged or composer.h(context)
                    var onAccessClick = composer.G()
                    if (accessChanged || onAccessClick === empty) {
                        // SettingsLauncher is also used for the guide button with variant 9, and
                        // there its arguments come in a different order: context first, then the
                        // guide.
                        onAccessClick = SettingsLauncher(launcher, 8, context)
                        composer.a0(onAccessClick)
                    }
                    composer.p(false)
                    PermissionRows.PermissionRow(accessIcon, accessTitle, accessGranted, onAccessClick as () -> Any?, composer, 0)
                    // This group is closed at the p(false) after the SDK check whether or not the
                    // phone row was emitted. That keeps the bracket balanced on every API level.
                    composer.Q(880236555)
                    val sdkInt = Build.VERSION.SDK_INT
                    val dividerColor = colors.B
                    // The divider and phone row are emitted only on API 34 and above. On API 33
                    // the card reads access row, divider, battery row, divider, footer. On API 34
                    // a divider and the phone row come between the access row and the second
                    // divider.
                    if (sdkInt >= 34) {
                        G0_2.d(null, 0.0f, n0.r_2.b(dividerColor, 0.4f), composer, 0, 3)
                        // The icon is built at most once. The first pass that finds the shared
                        // field null builds the path and stores the result, and every later pass
                        // and every instance reuses it.
                        var phoneIcon: ImageVector? = v0.c_2.i
                        if (phoneIcon == null) {
                            val builder = s0.d_2("Rounded.PhoneInTalk", false)
                            val fillType = s0.y_2.a
                            val fill = M_2(n0.r_2.b)
                            val path = P0_2(2)
                            path.j(12.88f, 5.05f)
                            path.e(3.18f, 0.4f, 5.67f, 2.89f, 6.07f, 6.07f)
                            path.e(0.06f, 0.51f, 0.49f, 0.88f, 0.99f, 0.88f)
                            path.e(0.04f, 0.0f, 0.08f, 0.0f, 0.12f, -0.01f)
                            path.e(0.55f, -0.07f, 0.94f, -0.57f, 0.87f, -1.12f)
                            path.e(-0.51f, -4.09f, -3.72f, -7.3f, -7.81f, -7.81f)
                            path.e(-0.55f, -0.06f, -1.05f, 0.33f, -1.11f, 0.88f)
                            path.e(-0.07f, 0.55f, 0.32f, 1.05f, 0.87f, 1.11f)
                            path.c()
                            path.j(13.26f, 7.16f)
                            path.e(-0.53f, -0.14f, -1.08f, 0.18f, -1.22f, 0.72f)
                            path.l(0.18f, 1.08f, 0.72f, 1.22f)
                            path.e(1.05f, 0.27f, 1.87f, 1.09f, 2.15f, 2.15f)
                            path.e(0.12f, 0.45f, 0.52f, 0.75f, 0.97f, 0.75f)
                            path.e(0.08f, 0.0f, 0.17f, -0.01f, 0.25f, -0.03f)
                            path.e(0.53f, -0.14f, 0.85f, -0.69f, 0.72f, -1.22f)
                            path.e(-0.47f, -1.77f, -1.84f, -3.14f, -3.59f, -3.59f)
                            path.c()
                            path.j(19.23f, 15.26f)
                            path.i(-2.54f, -0.29f)
                            path.e(-0.61f, -0.07f, -1.21f, 0.14f, -1.64f, 0.57f)
                            path.i(-1.84f, 1.84f)
                            path.e(-2.83f, -1.44f, -5.15f, -3.75f, -6.59f, -6.59f)
                            path.i(1.85f, -1.85f)
                            path.e(0.43f, -0.43f, 0.64f, -1.03f, 0.57f, -1.64f)
                            path.i(-0.29f, -2.52f)
                            path.e(-0.12f, -1.01f, -0.97f, -1.77f, -1.99f, -1.77f)
                            path.h(5.03f, 3.01f)
                            path.e(-1.13f, 0.0f, -2.07f, 0.94f, -2.0f, 2.07f)
                            path.e(0.53f, 8.54f, 7.36f, 15.36f, 15.89f, 15.89f)
                            path.e(1.13f, 0.07f, 2.07f, -0.87f, 2.07f, -2.0f)
                            path.o(-1.73f)
                            path.e(0.01f, -1.01f, -0.75f, -1.86f, -1.76f, -1.98f)
                            path.c()
                            s0.d_2.a(builder, path.d, fill)
                            phoneIcon = builder.b()
                            v0.c_2.i = phoneIcon
                        }
                        val phoneTitle = O3.a_2.p0(R.string.perm_full_screen, composer)
                        // The phone row shows callPermissionGranted. Its action depends only on
                        // the context, so it is rebuilt only when composer.h reports a context
                        // change.
                        val callPermissionGranted = (permissionState.value as PermissionStatus).callPermissionGranted
                        composer.Q(880245310)
                        val phoneChanged = composer.h(context)
                        var onPhoneClick = composer.G()
                        if (phoneChanged || onPhoneClick === empty) {
                            onPhoneClick = SettingsIntentAction(context, 0)
                            composer.a0(onPhoneClick)
                        }
                        composer.p(false)
                        PermissionRows.PermissionRow(
                            phoneIcon,
                            phoneTitle,
                            callPermissionGranted,
                            onPhoneClick as () -> Any?,
                            composer,
                            0
                        )
                    }
                    composer.p(false)
                    G0_2.d(null, 0.0f, n0.r_2.b(dividerColor, 0.4f), composer, 0, 3)
                    // Uses the same build-once pattern as the phone icon, with the result kept in
                    // a.a_2.c.
                    var batteryIcon: ImageVector? = a.a_2.c
                    if (batteryIcon == null) {
                        val builder = s0.d_2("Rounded.BatteryChargingFull", false)
                        val fillType = s0.y_2.a
                        val fill = M_2(n0.r_2.b)
                        val path = P0_2(2)
                        path.j(15.67f, 4.0f)
                        path.h(14.0f, 4.0f)
                        path.h(14.0f, 3.0f)
                        path.e(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                        path.g(-2.0f)
                        path.e(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                        path.o(1.0f)
                        path.h(8.33f, 4.0f)
                        path.d(7.6f, 4.0f, 7.0f, 4.6f, 7.0f, 5.33f)
                        path.o(15.33f)
                        path.d(7.0f, 21.4f, 7.6f, 22.0f, 8.34f, 22.0f)
                        path.g(7.32f)
                        path.e(0.74f, 0.0f, 1.34f, -0.6f, 1.34f, -1.33f)
                        path.h(17.0f, 5.33f)
                        path.d(17.0f, 4.6f, 16.4f, 4.0f, 15.67f, 4.0f)
                        path.c()
                        path.j(14.61f, 13.24f)
                        path.i(-2.67f, 5.0f)
                        path.e(-0.24f, 0.45f, -0.94f, 0.28f, -0.94f, -0.24f)
                        path.o(-3.5f)
                        path.h(9.83f, 14.5f)
                        path.e(-0.38f, 0.0f, -0.62f, -0.4f, -0.44f, -0.74f)
                        path.i(2.67f, -5.0f)
                        path.e(0.24f, -0.45f, 0.94f, -0.28f, 0.94f, 0.24f)
                        path.o(3.5f)
                        path.g(1.17f)
                        path.e(0.37f, 0.0f, 0.62f, 0.4f, 0.44f, 0.74f)
                        path.c()
                        s0.d_2.a(builder, path.d, fill)
                        batteryIcon = builder.b()
                        a.a_2.c = batteryIcon
                    }
                    val batteryTitle = O3.a_2.p0(R.string.perm_battery, composer)
                    // For this row, batteryOptimizationDisabled is the value shown as the row's
                    // granted state.
                    val batteryOptimizationDisabled =
                        (permissionState.value as PermissionStatus).batteryOptimizationDisabled
                    composer.Q(880255863)
                    val batteryChanged = composer.h(context)
                    var onBatteryClick = composer.G()
                    if (batteryChanged || onBatteryClick === empty) {
                        // Variant 1 separates the battery action from the phone action, which uses
                        // variant 0 with the same context.
                        onBatteryClick = SettingsIntentAction(context, 1)
                        composer.a0(onBatteryClick)
                    }
                    composer.p(false)
                    PermissionRows.PermissionRow(
                        batteryIcon,
                        batteryTitle,
                        batteryOptimizationDisabled,
                        onBatteryClick as () -> Any?,
                        composer,
                        0
                    )
                    G0_2.d(null, 0.0f, n0.r_2.b(dividerColor, 0.4f), composer, 0, 3)
                    val cardState = tertiary as PermissionCardState
                    // The row modifier starts from the same full-width fill element that the login
                    // fields use. The other three arguments are passed as given.
                    val rowModifier: Modifier = androidx.compose.foundation.layout.b_2.i(
                        androidx.compose.foundation.layout.c_2.a,
                        0.0f,
                        10,
                        1
                    )
                    val arrangement: C.b_2 = C.j_2.a
                    val rowPolicy: U_2 = S_2.a(C.g_2(14), Alignment.Top, composer, 6)
                    // The key, locals and materialized modifier are captured before composer.U().
                    // They are then written into the node in a fixed order: measure policy,
                    // locals, composite key, modifier. The column below repeats this sequence with
                    // the same setters.
                    val rowKey = composer.P
                    val rowLocals: j0_2 = composer.m()
                    val rowMaterialized: Modifier = g0.a_2.d(composer, rowModifier)
                    val nodeFactory: D0.n_2 = ComposeUiNode.Constructor
                    composer.U()
                    // While composer.O is true, a new node is created from nodeFactory. Otherwise
                    // composer.d0() runs instead, and the setters below apply to that path as
                    // well.
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    val setMeasurePolicy: D0.h_2 = ComposeUiNode.SetMeasurePolicy
                    U.d_2.P(setMeasurePolicy, composer, rowPolicy)
                    val setLocals: D0.h_2 = ComposeUiNode.SetResolvedCompositionLocals
                    U.d_2.P(setLocals, composer, rowLocals)
                    val setCompositeKey: D0.h_2 = ComposeUiNode.SetCompositeKeyHash
                    // The composite key is written only when a node is being created or when the
                    // value read back differs from rowKey. Otherwise that write is skipped.
                    if (composer.O || composer.G() != rowKey) {
                        com.sun.jna.a_2.n(rowKey, composer, rowKey, setCompositeKey)
                    }
                    val setModifier: D0.h_2 = ComposeUiNode.SetModifier
                    U.d_2.P(setModifier, composer, rowMaterialized)
                    val rowScope: V_2 = V_2.a_3
                    // Uses the same build-once pattern as the other icons, stored in O3.a_2.f and
                    // tinted with colors.a when drawn.
                    var settingsIcon: ImageVector? = O3.a_2.f
                    if (settingsIcon == null) {
                        val builder = s0.d_2("Rounded.SettingsSuggest", false)
                        val fillType = s0.y_2.a
                        val fill = M_2(n0.r_2.b)
                        val path = P0_2(2)
                        path.j(18.04f, 7.99f)
                        path.i(-0.63f, -1.4f)
                        path.i(-1.4f, -0.63f)
                        path.e(-0.39f, -0.18f, -0.39f, -0.73f, 0.0f, -0.91f)
                        path.i(1.4f, -0.63f)
                        path.i(0.63f, -1.4f)
                        path.e(0.18f, -0.39f, 0.73f, -0.39f, 0.91f, 0.0f)
                        path.i(0.63f, 1.4f)
                        path.i(1.4f, 0.63f)
                        path.e(0.39f, 0.18f, 0.39f, 0.73f, 0.0f, 0.91f)
                        path.i(-1.4f, 0.63f)
                        path.i(-0.63f, 1.4f)
                        path.d(18.78f, 8.38f, 18.22f, 8.38f, 18.04f, 7.99f)
                        path.c()
                        path.j(21.28f, 12.72f)
                        path.h(20.96f, 12.0f)
                        path.e(-0.18f, -0.39f, -0.73f, -0.39f, -0.91f, 0.0f)
                        path.i(-0.32f, 0.72f)
                        path.h(19.0f, 13.04f)
                        path.e(-0.39f, 0.18f, -0.39f, 0.73f, 0.0f, 0.91f)
                        path.i(0.72f, 0.32f)
                        path.h(20.04f, 15.0f)
                        path.e(0.18f, 0.39f, 0.73f, 0.39f, 0.91f, 0.0f)
                        path.i(0.32f, -0.72f)
                        path.h(22.0f, 13.96f)
                        path.e(0.39f, -0.18f, 0.39f, -0.73f, 0.0f, -0.91f)
                        path.h(21.28f, 12.72f)
                        path.c()
                        path.j(16.24f, 14.37f)
                        path.i(1.23f, 0.93f)
                        path.e(0.4f, 0.3f, 0.51f, 0.86f, 0.26f, 1.3f)
                        path.i(-1.62f, 2.8f)
                        path.e(-0.25f, 0.44f, -0.79f, 0.62f, -1.25f, 0.42f)
                        path.i(-1.43f, -0.6f)
                        path.e(-0.2f, 0.13f, -0.42f, 0.26f, -0.64f, 0.37f)
                        path.i(-0.19f, 1.54f)
                        path.e(-0.06f, 0.5f, -0.49f, 0.88f, -0.99f, 0.88f)
                        path.f(8.38f)
                        path.e(-0.5f, 0.0f, -0.93f, -0.38f, -0.99f, -0.88f)
                        path.h(7.2f, 19.59f)
                        path.e(-0.22f, -0.11f, -0.43f, -0.23f, -0.64f, -0.37f)
                        path.i(-1.43f, 0.6f)
                        path.e(-0.46f, 0.2f, -1.0f, 0.02f, -1.25f, -0.42f)
                        path.i(-1.62f, -2.8f)
                        path.e(-0.25f, -0.44f, -0.14f, -0.99f, 0.26f, -1.3f)
                        path.i(1.23f, -0.93f)
                        path.d(3.75f, 14.25f, 3.75f, 14.12f, 3.75f, 14.0f)
                        path.l(0.0f, -0.25f, 0.01f, -0.37f)
                        path.h(2.53f, 12.7f)
                        path.e(-0.4f, -0.3f, -0.51f, -0.86f, -0.26f, -1.3f)
                        path.i(1.62f, -2.8f)
                        path.e(0.25f, -0.44f, 0.79f, -0.62f, 1.25f, -0.42f)
                        path.i(1.43f, 0.6f)
                        path.e(0.2f, -0.13f, 0.42f, -0.26f, 0.64f, -0.37f)
                        path.i(0.19f, -1.54f)
                        path.d(7.45f, 6.38f, 7.88f, 6.0f, 8.38f, 6.0f)
                        path.g(3.23f)
                        path.e(0.5f, 0.0f, 0.93f, 0.38f, 0.99f, 0.88f)
                        path.i(0.19f, 1.54f)
                        path.e(0.22f, 0.11f, 0.43f, 0.23f, 0.64f, 0.37f)
                        path.i(1.43f, -0.6f)
                        path.e(0.46f, -0.2f, 1.0f, -0.02f, 1.25f, 0.42f)
                        path.i(1.62f, 2.8f)
                        path.e(0.25f, 0.44f, 0.14f, 0.99f, -0.26f, 1.3f)
                        path.i(-1.23f, 0.93f)
                        path.e(0.01f, 0.12f, 0.01f, 0.24f, 0.01f, 0.37f)
                        path.k(16.25f, 14.25f, 16.24f, 14.37f)
                        path.c()
                        path.j(13.0f, 14.0f)
                        path.e(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
                        path.l(-3.0f, 1.34f, -3.0f, 3.0f)
                        path.l(1.34f, 3.0f, 3.0f, 3.0f)
                        path.k(13.0f, 15.66f, 13.0f, 14.0f)
                        path.c()
                        s0.d_2.a(builder, path.d, fill)
                        settingsIcon = builder.b()
                        O3.a_2.f = settingsIcon
                    }
                    w0_2.a(settingsIcon, null, null, colors.a, composer, 48, 4)
                    // The row scope is applied to the base modifier, so the text column is laid
                    // out as a child of the row opened above.
                    val columnModifier: Modifier = V_2.a(rowScope, modifier)
                    val columnPolicy: C.u_2 = C.s_2.a(C.g_2(4), Alignment.Start, composer, 6)
                    val columnKey = composer.P
                    val columnLocals: j0_2 = composer.m()
                    val columnMaterialized: Modifier = g0.a_2.d(composer, columnModifier)
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    U.d_2.P(setMeasurePolicy, composer, columnPolicy)
                    U.d_2.P(setLocals, composer, columnLocals)
                    if (composer.O || composer.G() != columnKey) {
                        com.sun.jna.a_2.n(columnKey, composer, columnKey, setCompositeKey)
                    }
                    U.d_2.P(setModifier, composer, columnMaterialized)
                    val guideTitle = O3.a_2.p0(R.string.perm_guide_header, composer)
                    // This group wraps only the suffix lookup. It is opened and closed whether or
                    // not a guide exists, so both branches leave the bracket balanced.
                    composer.Q(-573361503)
                    val guide: DeviceGuide? = cardState.deviceGuide
                    val deviceSuffix: String? = if (guide == null) {
                        null
                    } else {
                        // When a guide exists, the separator and the guide's localized name are
                        // both passed to com.sun.jna.a_2.f to form the suffix.
                        com.sun.jna.a_2.f(" \u00b7 ", O3.a_2.p0(guide.nameRes, composer))
                    }
                    composer.p(false)
                    // With no guide the empty string is passed in place of the suffix, so the
                    // header is built from guideTitle alone.
                    val headerText = P_2.h(guideTitle, deviceSuffix ?: "")
                    val headerStyle: TextStyle = (composer.k(typographyLocal) as z2_2).i
                    u2_2.b(
                        headerText,
                        null,
                        colors.q,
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
                        headerStyle,
                        composer,
                        0,
                        0,
                        65530
                    )
                    composer.Q(-573353001)
                    // Without a device-specific guide the default steps array is shown.
                    val stepsRes = if (guide != null) guide.stepsRes else 2130903040
                    // The steps come from the guide's own array, or from the default one when
                    // there is no guide. An empty array emits no step lines but still leaves the
                    // group balanced.
                    val stringArray = H4.d_2.H(composer).getStringArray(stepsRes)
                    var index = 0
                    for (step in stringArray) {
                        // The counter is increased before it is used, so numbering starts at 1.
                        // For example, steps ["A", "B"] become "1. A" and "2. B".
                        index++
                        val line = "$index. $step"
                        // The step style is looked up through A2_2.a on every iteration. This is
                        // the same local held in typographyLocal.
                        val stepStyle: TextStyle = (composer.k(A2_2.a) as z2_2).l
                        u2_2.b(
                            line,
                            null,
                            colors.s,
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
                            stepStyle,
                            composer,
                            0,
                            0,
                            65530
                        )
                    }
                    composer.p(false)
                    composer.Q(-573345454)
                    // Both checks always run. The guide may be null, and a change between null and
                    // a guide also rebuilds the button's action.
                    val guideChanged = composer.h(context) or composer.f(guide)
                    var onGuideClick = composer.G()
                    if (guideChanged || onGuideClick === empty) {
                        onGuideClick = SettingsLauncher(context, 9, guide)
                        composer.a0(onGuideClick)
                    }
                    composer.p(false)
                    // Emits the guide button with its click action and the shared button content
                    // from PermissionCardLambdas. 805306368 and 510 are passed through as the flag
                    // words.
                    G0_2.g(
                        onGuideClick as () -> Any?,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        PermissionCardLambdas.buttonContent,
                        composer,
                        805306368,
                        510
                    )
                    // These two calls close the column and then the row, in reverse order of
                    // opening. Each composer.U() above needs exactly one of them.
                    composer.p(true)
                    composer.p(true)
                }
            }

            2 -> {
                // p2 is never read in this branch, so no skip test is made. LoginForm is always
                // called with 0 as its last argument.
                val composer = p1 as Composer
                val onSubmit = secondary as () -> Any?
                LoginForms.LoginForm(
                    contact as LoginFormState,
                    primary as (Any?) -> Any?,
                    tertiary as (Any?) -> Any?,
                    state as (Any?) -> Any?,
                    onSubmit,
                    composer,
                    0
                )
            }

            else -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // Uses the same 0x11 == 16 skip test as the other branches, so the entire card is
                // omitted when the test holds and composer.x() returns true.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val arrangement: C.b_2 = C.j_2.a
                    // Builds the card's single column with 12 passed to C.g_2. It is opened with
                    // the same create-or-d0 and setter sequence as the permission card's row and
                    // column.
                    val columnPolicy: C.u_2 = C.s_2.a(C.g_2(12), Alignment.Start, composer, 6)
                    val columnKey = composer.P
                    val columnLocals: j0_2 = composer.m()
                    val columnMaterialized: Modifier = g0.a_2.d(composer, modifier)
                    val nodeFactory: D0.n_2 = ComposeUiNode.Constructor
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    U.d_2.P(ComposeUiNode.SetMeasurePolicy, composer, columnPolicy)
                    U.d_2.P(ComposeUiNode.SetResolvedCompositionLocals, composer, columnLocals)
                    val setCompositeKey: D0.h_2 = ComposeUiNode.SetCompositeKeyHash
                    if (composer.O || composer.G() != columnKey) {
                        com.sun.jna.a_2.n(columnKey, composer, columnKey, setCompositeKey)
                    }
                    U.d_2.P(ComposeUiNode.SetModifier, composer, columnMaterialized)
                    composer.Q(1459759754)
                    composer.p(false)
                    val form = contact as LoginFormState
                    // The username field shows form.username and sends edits through primary. It
                    // fills the column's width and uses the fixed usernameLabel from
                    // LoginFormLambdas.
                    val username = form.username
                    val fieldSpec = I.V_2(6, 6, 115)
                    val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                    val usernameLabel: c0.a_2 = LoginFormLambdas.usernameLabel
                    F1_2.a(
                        username,
                        primary as (Any?) -> Any?,
                        fillWidth,
                        false,
                        false,
                        null,
                        usernameLabel,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        null,
                        fieldSpec,
                        null,
                        true,
                        0,
                        0,
                        null,
                        null,
                        null,
                        composer,
                        1573248,
                        12779520,
                        0,
                        8224696
                    )
                    // The state's value is cast to Boolean on every pass, so a non-Boolean value
                    // throws here. While the toggle is off, a new PasswordVisualTransformation is created on each pass.
                    val passwordVisible = state as MutableState<Any?>
                    // The password is shown in plain text only while the visibility toggle is on.
                    val transformation: VisualTransformation = if (passwordVisible.value as Boolean) VisualTransformation.None else PasswordVisualTransformation()
                    val fieldSpec2 = I.V_2(7, 7, 115)
                    val passwordLabel: c0.a_2 = LoginFormLambdas.passwordLabel
                    // The same passwordVisible state drives both the transformation above and this
                    // trailing icon. The icon reads and flips that state through ToggleIconContent
                    // with variant 3.
                    val visibilityToggle: c0.a_2 = c0.f_2.b(
                        -384419214,
                        ToggleIconContent(passwordVisible, 3),
                        composer
                    )
                    // The password field sends edits through tertiary. It receives the visibility
                    // toggle in its trailing-content position and the transformation chosen above.
                    F1_2.a(
                        form.password,
                        tertiary as (Any?) -> Any?,
                        fillWidth,
                        false,
                        false,
                        null,
                        passwordLabel,
                        null,
                        null,
                        visibilityToggle,
                        null,
                        null,
                        null,
                        false,
                        transformation,
                        fieldSpec2,
                        null,
                        true,
                        0,
                        0,
                        null,
                        null,
                        null,
                        composer,
                        806879616,
                        12779520,
                        0,
                        8207800
                    )
                    // form.loading picks the label, resource R.string.login_loading while loading and
                    // R.string.login_submit otherwise, and is also passed as the button's loading flag.
                    // secondary is the submit action.
                    Buttons.LoadingButton(
                        O3.a_2.p0(if (form.loading) R.string.login_loading else R.string.login_submit, composer),
                        secondary as () -> Any?,
                        null,
                        null,
                        false,
                        form.loading,
                        composer,
                        0,
                        28
                    )
                    // Closes the column node opened by composer.U() at the start of this branch.
                    composer.p(true)
                }
            }
        }
        // Every branch, including kind 2, ends here and returns the same value.
        return unit
    }
}
