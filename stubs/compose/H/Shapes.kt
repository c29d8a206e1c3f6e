/* Stand-in for Compose's RoundedCornerShape (d_2) and CircleShape (e_2.a) under compiled-form names. */
package H

import androidx.compose.ui.graphics.Shape

class d_2 internal constructor(private val corners: String) : Shape {
    override fun toString() = "RoundedCornerShape($corners)"
}

object e_2 {
    @JvmField
    val a = d_2("50%")
}
