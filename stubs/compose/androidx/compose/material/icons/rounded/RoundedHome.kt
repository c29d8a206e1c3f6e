/* Part of the Material rounded icons stand-in: the home tabs' icons. */
package androidx.compose.material.icons.rounded

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.icon

val Icons.Rounded.Contacts get() = icon("Rounded.Contacts")
val Icons.Rounded.Voicemail get() = icon("Rounded.Voicemail")
val Icons.Rounded.Settings get() = icon("Rounded.Settings")
