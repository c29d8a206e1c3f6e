/*
 * Part of the Material 3 stand-in: Scaffold (top bar, content with its padding, bottom bar) and
 * NavigationBar, whose items are the row scope's NavigationBarItems.
 */
package androidx.compose.material3

import androidx.compose.runtime.callSite
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier

fun Scaffold(topBar: () -> Unit = {}, bottomBar: () -> Unit = {}, content: (PaddingValues) -> Unit) {
    currentComposer.emit("Column", Modifier, callSite(), { topBar(); content(PaddingValues()); bottomBar() })
}

fun NavigationBar(content: C.V_2.() -> Unit) {
    currentComposer.emit("Row", Modifier, callSite(), { C.V_2.a_3.content() })
}
