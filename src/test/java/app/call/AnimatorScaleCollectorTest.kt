/*
 * Checks that AnimatorScaleCollector reads the animator duration scale setting after each signal
 * and passes it to the collector, and that it unregisters its content observer both when the
 * signal channel closes and when the collector throws. Each test queues the first signal before
 * invoke starts. Later signals are sent from inside the collector. Robolectric's shadow resolver
 * shows which observers are registered.
 */
package app.call

import E0.r1_2
import android.provider.Settings
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnimatorScaleCollectorTest {
    private val context = RuntimeEnvironment.getApplication()
    private val resolver = context.contentResolver
    private val uri = Settings.Global.getUriFor(Settings.Global.ANIMATOR_DURATION_SCALE)
    private val observer = r1_2(null)
    /**
     * The capacity is unlimited, so trySend can queue a signal before collection starts, and the
     * first read happens at once.
     */
    private val signals = Channel<Unit>(Channel.UNLIMITED)

    private fun observers() = shadowOf(resolver).getContentObservers(uri)

    @Test
    fun emitsTheScaleReadAfterEachSignalWhileObserving() {
        val values = mutableListOf<Float>()
        signals.trySend(Unit)
        runBlocking {
            AnimatorScaleCollector(resolver, uri, observer, signals, context).invoke(FlowCollector { scale ->
                assertTrue(observer in observers())
                values += scale
                if (values.size == 1) {
                    Settings.Global.putFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0.5f)
                    signals.send(Unit)
                } else {
                    // Closing the channel is what ends the collection, letting runBlocking return
                    // with the observer gone.
                    signals.close()
                }
            })
        }
        // The first value, 1f, is read before the test writes the setting. 0.5f follows the
        // putFloat and the second signal.
        assertEquals(listOf(1f, 0.5f), values)
        assertTrue(observers().isEmpty())
    }

    @Test
    fun stopsObservingWhenTheCollectorFails() {
        signals.trySend(Unit)
        val failure = runCatching {
            runBlocking {
                AnimatorScaleCollector(resolver, uri, observer, signals, context).invoke(FlowCollector { error("closed") })
            }
        }.exceptionOrNull()
        assertEquals("closed", failure?.message)
        assertTrue(observers().isEmpty())
    }
}
