/*
 * Stand-in for Material 3 under its compiled-form names (package Q): the typography (z2_2), the locals
 * of the colour scheme and the typography (N.a, A2_2.a), and the components that compiled code calls,
 * each passing on to the real-name stand-in. A default mask bit set for "enabled" means enabled.
 */
package Q

import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.control
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.callSite
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation

/** Typography: e headlineMedium, f headlineSmall, h titleMedium, i titleSmall, j bodyLarge, k bodyMedium, l bodySmall, m labelLarge, n labelMedium, o labelSmall. */
class z2_2 internal constructor() {
    @JvmField val e = TextStyle("headlineMedium")
    @JvmField val f = TextStyle("headlineSmall")
    @JvmField val h = TextStyle("titleMedium")
    @JvmField val i = TextStyle("titleSmall")
    @JvmField val j = TextStyle("bodyLarge")
    @JvmField val k = TextStyle("bodyMedium")
    @JvmField val l = TextStyle("bodySmall")
    @JvmField val m = TextStyle("labelLarge")
    @JvmField val n = TextStyle("labelMedium")
    @JvmField val o = TextStyle("labelSmall")
    val headlineMedium get() = e
    val titleMedium get() = h
    val titleSmall get() = i
    val bodyLarge get() = j
    val bodySmall get() = l
    val labelMedium get() = n
    val labelSmall get() = o
}

/** LocalColorScheme. */
object N {
    @JvmField
    val a: ProvidableCompositionLocal<ColorScheme> = staticCompositionLocalOf {
        ColorScheme(0xFF2E5AAC, 0xFFD8E2FF, 0xFF6B5778, 0xFFFDFBFF, 0xFF1B1B1F, 0xFF1B1B1F, 0xFFE1E2EC, 0xFF44474F,
            0xFFBA1A1A, 0xFFFFDAD6, 0xFF410002, 0xFFC4C6D0)
    }
}

/** LocalTypography. */
object A2_2 {
    @JvmField
    val a: ProvidableCompositionLocal<z2_2> = staticCompositionLocalOf { z2_2() }
}

private fun enabled(value: Boolean, defaults: Int, bit: Int) = value || (defaults shr bit) and 1 == 1

/** Text. */
object u2_2 {
    /**
     * Only the text and modifier reach Text in this stub. Colour, font, style, maxLines and the
     * other arguments are dropped, whereas Material's Text applies them.
     */
    @JvmStatic
    fun b(text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long, textDecoration: Any?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int) =
        Text(text, modifier ?: Modifier)
}

/** Icon. */
object w0_2 {
    /**
     * The tint is dropped in this stub, whereas Material's Icon tints the image with it.
     */
    @JvmStatic
    fun a(icon: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, defaults: Int) =
        Icon(icon, contentDescription, modifier ?: Modifier)
}

/** DropdownMenuItem (called with no default mask: the item is always enabled). */
object m_2 {
    @JvmStatic
    fun b(text: c0.a_2, onClick: () -> Any?, modifier: Modifier?, leadingIcon: c0.a_2?, trailingIcon: Any?, enabled: Boolean, colors: Any?, contentPadding: Any?, interactionSource: Any?, composer: Composer, changed: Int) {
        // `enabled` is ignored, so the item is always pressable in this stub. Material's
        // DropdownMenuItem does not react to clicks when `enabled` is false.
        control("MenuItem", { onClick() }, modifier ?: Modifier, true) {
            leadingIcon?.invoke(composer, 0)
            text.invoke(composer, 0)
        }
    }
}

/** HorizontalDivider (d) and buttons (g, h). */
object G0_2 {
    /**
     * Empty body: this stub emits no divider node, while Material's HorizontalDivider draws a
     * line.
     */
    @JvmStatic
    fun d(modifier: Modifier?, thickness: Float, color: Long, composer: Composer, changed: Int, defaults: Int) {}

    @JvmStatic
    fun g(onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?, contentPadding: Any?, interactionSource: Any?, content: c0.a_2, composer: Composer, changed: Int, defaults: Int) {
        control("Button", { onClick() }, modifier ?: Modifier, enabled(enabled, defaults, 2)) { content.invoke(C.V_2.a_3, composer, 0) }
    }

    @JvmStatic
    fun h(onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?, contentPadding: Any?, interactionSource: Any?, content: c0.a_2, composer: Composer, changed: Int, defaults: Int) =
        g(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource, content, composer, changed, defaults)
}

/** OutlinedTextField. */
object F1_2 {
    @JvmStatic
    fun a(value: String, onValueChange: (Any?) -> Any?, modifier: Modifier?, enabled: Boolean, readOnly: Boolean, textStyle: Any?, label: c0.a_2?, placeholder: Any?, leadingIcon: Any?, trailingIcon: c0.a_2?, prefix: Any?, suffix: Any?, supportingText: Any?, isError: Boolean, visualTransformation: VisualTransformation?, keyboardOptions: I.V_2?, keyboardActions: Any?, singleLine: Boolean, maxLines: Int, minLines: Int, interactionSource: Any?, shape: Any?, colors: Any?, composer: Composer, changed: Int, changed1: Int, changed2: Int, defaults: Int) {
        // `readOnly`, `isError`, `placeholder`, `keyboardOptions` and `maxLines` are dropped in
        // this stub, while Material's OutlinedTextField applies them.
        androidx.compose.material3.OutlinedTextField(
            value, { onValueChange(it) }, modifier ?: Modifier, enabled(enabled, defaults, 3),
            label?.let { { it.invoke(composer, 0) } }, trailingIcon?.let { { it.invoke(composer, 0) } },
            visualTransformation ?: VisualTransformation.None, singleLine,
        )
    }
}

/** Surface: b the clickable form, a the plain one. */
object m2_2 {
    @JvmStatic
    fun b(onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, shape: Any?, color: Long, contentColor: Long, tonalElevation: Float, shadowElevation: Float, border: Any?, interactionSource: Any?, content: c0.a_2, composer: Composer, changed: Int, defaults: Int) {
        control("Surface", { onClick() }, modifier ?: Modifier, enabled(enabled, defaults, 2)) { content.invoke(composer, 0) }
    }

    @JvmStatic
    fun a(modifier: Modifier?, shape: Any?, color: Long, contentColor: Long, tonalElevation: Float, shadowElevation: Float, border: Any?, content: c0.a_2, composer: Composer, changed: Int, defaults: Int) {
        composer.emit("Surface", modifier, callSite(), { content.invoke(composer, 0) })
    }
}

/** Badge. */
object q_2 {
    @JvmStatic
    fun a(modifier: Modifier?, containerColor: Long, contentColor: Long, content: c0.a_2?, composer: Composer, changed: Int, defaults: Int) {
        composer.emit("Badge", modifier, callSite(), { content?.invoke(C.V_2.a_3, composer, 0) })
    }
}

/** NavigationBarItem: a disabled item can't be pressed; without alwaysShowLabel the label shows only when selected. */
object v1_2 {
    @JvmStatic
    fun b(scope: C.V_2, selected: Boolean, onClick: () -> Any?, icon: c0.a_2, modifier: Modifier?, enabled: Boolean, label: c0.a_2?, alwaysShowLabel: Boolean, colors: Any?, interactionSource: Any?, composer: Composer, changed: Int) {
        control("NavigationBarItem", { onClick() }, modifier ?: Modifier, enabled) {
            icon.invoke(composer, 0)
            if (alwaysShowLabel || selected) label?.invoke(composer, 0)
        }.selected = selected
    }
}

/** CircularProgressIndicator. */
object M1_2 {
    @JvmStatic
    fun a(modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, composer: Composer, changed: Int, defaults: Int) {
        composer.emit("ProgressIndicator", modifier, "")
    }
}
