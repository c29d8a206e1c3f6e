/* Part of the Material rounded icons stand-in: the icons of the contacts screen. */
package androidx.compose.material.icons.rounded

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.icon

val Icons.Rounded.Delete get() = icon("Rounded.Delete")
val Icons.Rounded.Edit get() = icon("Rounded.Edit")
val Icons.Rounded.MoreVert get() = icon("Rounded.MoreVert")
val Icons.Rounded.PersonAdd get() = icon("Rounded.PersonAdd")
val Icons.Rounded.Sms get() = icon("Rounded.Sms")
