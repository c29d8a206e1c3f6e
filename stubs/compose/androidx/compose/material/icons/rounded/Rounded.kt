/* Stand-in for Material rounded icons. */
package androidx.compose.material.icons.rounded

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.icon

/**
 * Each getter passes on only the icon's name, while Compose's getter builds the icon from path
 * data.
 */
val Icons.Rounded.Call get() = icon("Rounded.Call")
val Icons.Rounded.DarkMode get() = icon("Rounded.DarkMode")
val Icons.Rounded.Dialpad get() = icon("Rounded.Dialpad")
val Icons.Rounded.MusicNote get() = icon("Rounded.MusicNote")
val Icons.Rounded.Visibility get() = icon("Rounded.Visibility")
val Icons.Rounded.VisibilityOff get() = icon("Rounded.VisibilityOff")
val Icons.Rounded.CallEnd get() = icon("Rounded.CallEnd")
val Icons.Rounded.MicOff get() = icon("Rounded.MicOff")
val Icons.Rounded.VolumeUp get() = icon("Rounded.VolumeUp")

// Added for the messages screens.
val Icons.Rounded.Add get() = icon("Rounded.Add")
val Icons.Rounded.Forum get() = icon("Rounded.Forum")

// Settings and permissions
val Icons.Rounded.CheckCircle get() = icon("Rounded.CheckCircle")
val Icons.Rounded.ErrorOutline get() = icon("Rounded.ErrorOutline")
