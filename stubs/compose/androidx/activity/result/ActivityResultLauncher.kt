/* Stand-in for androidx.activity's ActivityResultLauncher. */
package androidx.activity.result

abstract class ActivityResultLauncher<I> {
    abstract fun launch(input: I)
}
