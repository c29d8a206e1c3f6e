/*
 * Stand-in for a compiled-form Compose helper: collectAsState (p) and the BatteryChargingFull icon
 * cache (c). Also needed by graphics code (k, coerceIn), which that code adds here.
 */
package a

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.callSite
import androidx.compose.ui.graphics.vector.ImageVector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

object a_2 {
    @JvmField var c: ImageVector? = null

    /** collectAsState: a state holding the flow's latest value, kept while this call site stays composed. */
    fun p(flow: Flow<*>, composer: Composer): State<Any?> =
        composer.remember(callSite(), listOf(flow)) { composer.composition.collect(flow, (flow as? StateFlow<*>)?.value) }
}
