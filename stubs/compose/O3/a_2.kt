/* Stand-in for the compiled-form stringResource host, with icon caches c (ContentCopy), d (Forum), f (SettingsSuggest). */
package O3

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource

object a_2 {
    @JvmField var c: ImageVector? = null
    @JvmField var d: ImageVector? = null
    @JvmField var f: ImageVector? = null

    @JvmStatic
    fun p0(id: Int, composer: Composer): String = stringResource(id)

    @JvmStatic
    fun q0(id: Int, formatArgs: Array<Any?>, composer: Composer): String = stringResource(id, *formatArgs.requireNoNulls())
}
