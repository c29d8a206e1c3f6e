/*
 * Turns change signals into a stream of animator duration scale values. Each signal triggers a
 * fresh read of the global setting, and the value read is emitted to the collector.
 */
package app.call

import E0.r1_2
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.Settings
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

// Emits the global animator duration scale each time the channel reports a change. The
// observer is registered while collecting and unregistered when the loop ends or fails.
class AnimatorScaleCollector(
    val resolver: ContentResolver,
    val contentUri: Uri,
    val observer: r1_2,
    val flow: Channel<Unit>,
    val context: Context,
) : suspend (FlowCollector<Float>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Float>) {
        resolver.registerContentObserver(contentUri, false, observer)
        try {
            // Values appear only after hasNext() reports a change, and next() is called before each read,
            // so nothing is emitted up front.
            val changes = flow.iterator()
            while (changes.hasNext()) {
                changes.next()
                // An absent setting reads as 1f. The read goes through the context's resolver, not
                // the one the observer was registered on.
                val scale = Settings.Global.getFloat(
                    context.contentResolver,
                    Settings.Global.ANIMATOR_DURATION_SCALE,
                    1f,
                )
                collector.emit(scale)
            }
        } finally {
            resolver.unregisterContentObserver(observer)
        }
    }
}
