/*
 * The cleaner of the bindings: register ties a free task to an object, and the task runs when the
 * returned HandleCleaner is cleaned or the object becomes unreachable. UniffiLibraryConfig builds
 * it on first use.
 */
package app.ffi.bridge

import crypto.ffi.CleanableReleaser
import java.lang.ref.Cleaner

class UniffiApi {
    private val cleaner = Cleaner.create()

    fun register(value: Any, cleanUpTask: Runnable): HandleCleaner = CleanableReleaser(cleaner.register(value, cleanUpTask), 0)
}

object UniffiLibraryConfig : () -> UniffiApi {
    override fun invoke() = UniffiApi()
}
