/*
 * Stand-in for Material 3 components: each records a node (its text, description, click or change
 * action, enabled/selected) and runs its content; colours, shapes and elevation have no effect.
 */
package androidx.compose.material3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.callSite
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@RequiresOptIn
annotation class ExperimentalMaterial3Api

/** ColorScheme; the fields keep the compiled-form names of the colours that code reads. */
class ColorScheme internal constructor(
    @JvmField val a: Long, @JvmField val c: Long, @JvmField val j: Long, @JvmField val n: Long,
    @JvmField val o: Long, @JvmField val q: Long, @JvmField val r: Long, @JvmField val s: Long,
    @JvmField val w: Long, @JvmField val y: Long, @JvmField val z: Long, @JvmField val B: Long,
) {
    val primary get() = Color(a)
    val primaryContainer get() = Color(c)
    val tertiary get() = Color(j)
    val background get() = Color(n)
    val onBackground get() = Color(o)
    val onSurface get() = Color(q)
    val onSurfaceVariant get() = Color(s)
    val error get() = Color(w)
    val errorContainer get() = Color(y)
    val onErrorContainer get() = Color(z)
}

class Shapes internal constructor() {
    val large: Shape = RoundedCornerShape(16.dp)
}

object MaterialTheme {
    val colorScheme: ColorScheme get() = Q.N.a.current
    val typography: Q.z2_2 get() = Q.A2_2.a.current
    /**
     * This stub always gives a fresh default Shapes, whereas Compose reads the shapes provided by
     * the enclosing MaterialTheme.
     */
    val shapes: Shapes get() = Shapes()
}

fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
) {
    // Only the string is recorded; color, style, overflow and maxLines are dropped, whereas
    // Compose draws and clips the text with them.
    currentComposer.emit("Text", modifier, "") { this.text = text }
}

fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = Color.Unspecified) {
    currentComposer.emit("Icon", modifier, "") {
        description = contentDescription
        icon = imageVector.name
    }
}

/** A pressable control of [kind] holding [content]. */
internal fun control(kind: String, onClick: () -> Unit, modifier: Modifier, enabled: Boolean, content: () -> Unit) =
    currentComposer.emit(kind, modifier, callSite(), content) {
        this.onClick = onClick
        this.enabled = enabled
    }

fun Button(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, content: RowScope.() -> Unit) {
    control("Button", onClick, modifier, enabled) { C.V_2.a_3.content() }
}

fun OutlinedButton(onClick: () -> Unit, modifier: Modifier = Modifier, shape: Shape? = null, content: RowScope.() -> Unit) {
    control("OutlinedButton", onClick, modifier, true) { C.V_2.a_3.content() }
}

fun IconButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: () -> Unit) {
    control("IconButton", onClick, modifier, true, content)
}

fun ExtendedFloatingActionButton(text: () -> Unit, icon: () -> Unit, onClick: () -> Unit, modifier: Modifier = Modifier) {
    control("FloatingActionButton", onClick, modifier, true) {
        icon()
        text()
    }
}

fun FilterChip(selected: Boolean, onClick: () -> Unit, label: () -> Unit) {
    control("FilterChip", onClick, Modifier, true, label).selected = selected
}

fun Surface(onClick: () -> Unit, modifier: Modifier = Modifier, shape: Shape? = null, color: Color = Color.Unspecified, content: () -> Unit) {
    control("Surface", onClick, modifier, true, content)
}

fun Surface(modifier: Modifier = Modifier, shape: Shape? = null, color: Color = Color.Unspecified, content: () -> Unit) {
    currentComposer.emit("Surface", modifier, callSite(), content)
}

/**
 * No node is recorded here, unlike Compose, which draws a thin line.
 */
fun HorizontalDivider(modifier: Modifier = Modifier) {}

fun OutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: (() -> Unit)? = null,
    trailingIcon: (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    singleLine: Boolean = false,
) {
    // singleLine has no effect here, unlike Compose, where it keeps the field to one horizontally
    // scrolling line.
    currentComposer.emit("TextField", modifier, callSite(), { label?.invoke(); trailingIcon?.invoke() }) {
        text = visualTransformation.filter(value)
        this.onValueChange = onValueChange
        this.enabled = enabled
    }
}

/** A toggle control; it is shown checked or not, and a press hands on the opposite. */
fun IconToggleButton(checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, content: () -> Unit) {
    control("IconButton", { onCheckedChange(!checked) }, modifier, enabled, content).checked = checked
}

fun MaterialTheme(colorScheme: ColorScheme = MaterialTheme.colorScheme, content: () -> Unit) =
    androidx.compose.runtime.CompositionLocalProvider(Q.N.a provides colorScheme, content = content)

fun lightColorScheme(): ColorScheme = Q.N.a.defaultValue()

fun darkColorScheme(): ColorScheme =
    ColorScheme(0xFFADC6FF, 0xFF00429B, 0xFFD7BEE4, 0xFF1B1B1F, 0xFFE3E2E6, 0xFFE3E2E6, 0xFF44474F, 0xFFC4C6D0,
        0xFFFFB4AB, 0xFF93000A, 0xFFFFDAD6, 0xFF44474F)

// Added for the messages screens.

fun Badge(content: RowScope.() -> Unit) {
    currentComposer.emit("Badge", Modifier, callSite(), { C.V_2.a_3.content() })
}

fun CircularProgressIndicator(modifier: Modifier = Modifier) {
    currentComposer.emit("ProgressIndicator", modifier, "")
}

// Settings: a switch records its checked state; pressing it sends the opposite.
fun Switch(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    control("Switch", { onCheckedChange(!checked) }, Modifier, true) {}.checked = checked
}
