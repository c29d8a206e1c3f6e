/* Stand-in for Material 3's PullToRefreshBox: pressing the box runs onRefresh. */
package androidx.compose.material3.pulltorefresh

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.runtime.callSite
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

fun PullToRefreshBox(isRefreshing: Boolean, onRefresh: () -> Unit, modifier: Modifier = Modifier, content: BoxScope.() -> Unit) {
    // isRefreshing is ignored here; Compose shows an indicator while it is true.
    currentComposer.emit("PullToRefreshBox", modifier, callSite(), { BoxScopeInstance.content() }) { onClick = onRefresh }
}
