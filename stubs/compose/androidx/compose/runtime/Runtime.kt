/*
 * Stand-in for the Jetpack Compose runtime's real names (androidx.compose.runtime): @Composable is a
 * plain marker, state is SnapshotMutableStateImpl, the composer is Composer, and a Composition keeps a screen's content
 * so it can be shown again after its state changes.
 */
package androidx.compose.runtime

import android.content.Context
import android.view.View
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.node.UiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import java.util.Collections
import java.util.WeakHashMap
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.TYPE_PARAMETER)
annotation class Composable

/** The composer of the pass being run. */
val currentComposer: Composer
    get() = Composer.current ?: error("Composable called outside a composition")

interface State<out T> {
    val value: T
}

interface MutableState<T> : State<T> {
    override var value: T
}

@Suppress("UNCHECKED_CAST")
fun <T> mutableStateOf(value: T): MutableState<T> = SnapshotMutableStateImpl(value) as MutableState<T>

/** The mutable state behind mutableStateOf; a write asks every composition to show again. */
open class SnapshotMutableStateImpl(initial: Any?) : MutableState<Any?> {
    override var value: Any? = initial
        set(v) {
            if (field != v) {
                field = v
                Composition.invalidateAll()
            }
        }
}

operator fun <T> State<T>.getValue(thisObj: Any?, property: KProperty<*>): T = value

operator fun <T> MutableState<T>.setValue(thisObj: Any?, property: KProperty<*>, value: T) {
    this.value = value
}

fun <T> remember(calculation: () -> T): T = currentComposer.remember(callSite(), emptyList(), calculation)

fun <T> remember(key1: Any?, calculation: () -> T): T = currentComposer.remember(callSite(), listOf(key1), calculation)

fun <T> remember(key1: Any?, key2: Any?, calculation: () -> T): T =
    currentComposer.remember(callSite(), listOf(key1, key2), calculation)

open class CompositionLocal<out T> internal constructor(private val default: () -> T) {
    internal fun defaultValue(): T = default()

    val current: T
        get() = currentComposer.consume(this)
}

class ProvidableCompositionLocal<out T> internal constructor(default: () -> T) : CompositionLocal<T>(default) {
    infix fun provides(value: @UnsafeVariance T): ProvidedValue<T> = ProvidedValue(this, value)

    /** provides, under its compiled-form name. */
    fun a(value: @UnsafeVariance T): ProvidedValue<T> = provides(value)
}

class ProvidedValue<out T> internal constructor(val local: CompositionLocal<T>, val value: T)

fun <T> staticCompositionLocalOf(defaultFactory: () -> T): ProvidableCompositionLocal<T> = ProvidableCompositionLocal(defaultFactory)

/**
 * One screen's content and its composer. [show] runs the content again when a state it may read
 * has changed since the last pass; a state write also posts such a pass to the main looper.
 */
class Composition(val context: Context, private val content: () -> Unit) {
    @JvmField
    val composer = Composer(this)
    private var root: UiNode? = null
    private var dirty = true
    private var posted = false
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        synchronized(live) { live.add(this) }
    }

    /** Runs the content now and returns the root of what it shows. */
    fun recompose(): UiNode {
        dirty = false
        val direction =
            if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) LayoutDirection.Rtl else LayoutDirection.Ltr
        return composer.compose(mapOf(LocalContext to context, LocalLayoutDirection to direction), content).also { root = it }
    }

    /** What the screen shows, after a new pass if its state changed. */
    fun show(): UiNode = root?.takeIf { !dirty } ?: recompose()

    fun dispose() {
        synchronized(live) { live.remove(this) }
        scope.cancel()
    }

    /** A job on this composition's scope, for LaunchedEffect. */
    internal fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    /** A state that takes each value [flow] gives, from [initial] on, while it is remembered. */
    internal fun collect(flow: Flow<*>, initial: Any?): State<Any?> =
        Collected(initial).also { state -> state.job = scope.launch { flow.collect { state.value = it } } }

    private fun invalidate() {
        dirty = true
        val looper = Looper.getMainLooper() ?: return
        if (!posted) {
            posted = true
            Handler(looper).post {
                posted = false
                if (dirty && synchronized(live) { this in live }) recompose()
            }
        }
    }

    companion object {
        private val live: MutableSet<Composition> = Collections.newSetFromMap(WeakHashMap())

        /** A state changed: every live composition shows again. */
        @JvmStatic
        fun invalidateAll() = synchronized(live) { live.toList() }.forEach { it.invalidate() }
    }
}

/** A remembered value that is no longer composed stops its work. */
internal fun forget(value: Any?) {
    (value as? Job)?.cancel()
    (value as? Collected)?.job?.cancel()
}

internal class Collected(initial: Any?) : SnapshotMutableStateImpl(initial) {
    var job: Job? = null
}

private val stubPackages = setOf("U", "Q", "C", "D", "c0", "a", "java.lang", "java.util")

/** Where the calling composable code stands: the first frame outside this stand-in. */
internal fun callSite(): Any = StackWalker.getInstance().walk { frames ->
    frames.filter { f ->
        val name = f.className
        !name.startsWith("androidx.compose.") && !name.startsWith("kotlin.") && name.substringBeforeLast('.', "") !in stubPackages
    }.findFirst().map { "${it.className}.${it.methodName}:${it.lineNumber}" }.orElse("?")
}

/** CompositionLocalProvider: runs [content] with [values] provided. */
fun CompositionLocalProvider(vararg values: ProvidedValue<*>, content: () -> Unit) = currentComposer.provide(values.toList(), content)

/** CompositionLocalProvider in its compiled form: [content] takes the composer and the changed flags. */
fun CompositionLocalProvider(value: ProvidedValue<*>, content: c0.a_2, composer: Composer, changed: Int) =
    composer.provide(listOf(value)) { content.invoke(composer, 0) }

/** LaunchedEffect: runs [block] while this call site stays composed with the same key. */
fun LaunchedEffect(key1: Any?, block: suspend CoroutineScope.() -> Unit) {
    currentComposer.remember(callSite(), listOf(key1)) { currentComposer.composition.launch(block) }
}
