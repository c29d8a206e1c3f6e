/* Stand-in for the Material icon sets: an icon is an ImageVector named after it, with no paths. */
package androidx.compose.material.icons

object Icons {
    object Rounded

    object AutoMirrored {
        object Rounded
    }
}

internal fun icon(name: String, autoMirror: Boolean = false) = s0.d_2(name, autoMirror).b()
