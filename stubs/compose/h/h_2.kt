/* Stand-in for androidx.activity's ActivityResultLauncher. */
package h

abstract class h_2 {
    abstract fun launch(input: Any?)
}
