/*
 * Stand-in for the camera QR scanner (a camera device can't be had here): a launcher like the
 * scanner library's, whose scan hands back the text placed in front of the camera (inView), or
 * null, as a cancelled scan does, when nothing is there.
 */
package scanner

import androidx.activity.result.ActivityResultLauncher

object QrScanner {
    /** What the camera sees; tests and the start command put a code here. */
    @Volatile
    @JvmStatic
    var inView: String? = null

    /** A launcher that scans once per launch and hands the text to [onResult]. */
    fun launcher(onResult: (String?) -> Unit): ActivityResultLauncher<Any?> = object : ActivityResultLauncher<Any?>() {
        override fun launch(input: Any?) = onResult(inView)
    }
}
