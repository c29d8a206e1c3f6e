/* Compose UI's materializeModifier under its compiled-form name. */
package g0

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** materializeModifier. */
object a_2 {
    fun d(composer: Composer, modifier: Modifier): Modifier = modifier
}
