/*
 * Exposes a constant zero flag that LayerRecord's companion reads, so loading LayerRecord also
 * runs this object's fingerprint check.
 */
package app.render

import android.os.Build
import java.util.Locale

/**
 * Holds a flag read when [LayerRecord] is loaded. Its initializer checks the
 * build fingerprint for Robolectric without keeping the result.
 */
object TestEnvironment {
    @JvmField
    val isRobolectric: Int = 0

    init {
        Build.FINGERPRINT.lowercase(Locale.ROOT).equals("robolectric")
    }
}
