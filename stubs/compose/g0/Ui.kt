/* Compose UI's Modifier and Alignment under their compiled-form names. */
package g0

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

typealias q_2 = Modifier

typealias n_2 = Modifier.Companion

typealias b_2 = Alignment.Companion

typealias h_2 = Alignment.Vertical

/** materializeModifier. */
object a_2 {
    fun d(composer: U.p_2, modifier: Modifier): Modifier = modifier
}
