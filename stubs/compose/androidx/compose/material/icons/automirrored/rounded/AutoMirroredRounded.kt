/* Stand-in for Material auto-mirrored rounded icons. */
package androidx.compose.material.icons.automirrored.rounded

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.icon

// Added for the calls screens.
val Icons.AutoMirrored.Rounded.Backspace get() = icon("AutoMirrored.Rounded.Backspace", true)

val Icons.AutoMirrored.Rounded.CallMade get() = icon("AutoMirrored.Rounded.CallMade", true)
val Icons.AutoMirrored.Rounded.CallMissed get() = icon("AutoMirrored.Rounded.CallMissed", true)
val Icons.AutoMirrored.Rounded.CallReceived get() = icon("AutoMirrored.Rounded.CallReceived", true)

// Added for the messages screens.
val Icons.AutoMirrored.Rounded.ArrowBack get() = icon("AutoMirrored.Rounded.ArrowBack", true)
val Icons.AutoMirrored.Rounded.Send get() = icon("AutoMirrored.Rounded.Send", true)
