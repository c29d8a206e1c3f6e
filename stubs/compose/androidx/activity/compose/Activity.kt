/*
 * Stand-in for androidx.activity.compose: setContent keeps an activity's content in a Composition
 * and shows it at once; ManagedActivityResultLauncher launches through the block it is built with.
 */
package androidx.activity.compose

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composition
import java.util.WeakHashMap

private val compositions = WeakHashMap<Activity, Composition>()

/** The composition that setContent gave [activity], if any. */
fun compositionOf(activity: Activity): Composition? = compositions[activity]

fun Activity.setContent(content: () -> Unit) {
    compositions.remove(this)?.dispose()
    compositions[this] = Composition(this, content).also { it.recompose() }
}

/** Launches a request for [I] through the block it is built with, e.g. a permission request on its activity. */
class ManagedActivityResultLauncher<I, O>(private val start: (I) -> Unit) : ActivityResultLauncher<I>() {
    override fun launch(input: I) = start(input)
}
