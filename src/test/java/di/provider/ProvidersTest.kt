/*
 * Tests the provider wrappers. DoubleCheck and SingleCheck memoise a single factory call,
 * InstanceProvider holds a fixed non-null value, and DelegateProvider forwards to a delegate set
 * later. counting wraps a factory so that calls[0] records how many times it ran.
 */
package di.provider

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class ProvidersTest {
    private fun counting(calls: IntArray, value: () -> Any?) = Provider { calls[0]++; value() }

    @Test
    fun doubleCheckRunsTheFactoryOnceAndRejectsARecursiveDifferentResult() {
        val calls = IntArray(1)
        val once = DoubleCheck.wrap(counting(calls) { null })
        // A null result is cached too, so the second get does not call the factory again.
        assertNull(once.get())
        assertNull(once.get())
        assertEquals(1, calls[0])

        var n = 0
        lateinit var recursive: inject.ObjectProvider
        // On the first run the factory calls get re-entrantly and gets "inner", then returns
        // "outer"; because the two results differ, get throws IllegalStateException.
        recursive = DoubleCheck.wrap(Provider { if (++n == 1) { recursive.get(); "outer" } else "inner" })
        assertThrows(IllegalStateException::class.java) { recursive.get() }
    }

    @Test
    fun singleCheckRunsTheFactoryOnce() {
        val calls = IntArray(1)
        val value = Any()
        val once = SingleCheck.wrap(counting(calls) { value })
        assertSame(value, once.get())
        assertSame(value, once.get())
        assertEquals(1, calls[0])
    }

    @Test
    fun instanceAndDelegateProviders() {
        assertEquals("x", InstanceProvider.of("x").get())
        assertThrows(NullPointerException::class.java) { InstanceProvider.of(null) }
        val delegate = DelegateProvider()
        // Reading before a delegate is set throws.
        assertThrows(IllegalStateException::class.java) { delegate.get() }
        delegate.delegate = InstanceProvider.of("y")
        assertEquals("y", delegate.get())
    }
}
