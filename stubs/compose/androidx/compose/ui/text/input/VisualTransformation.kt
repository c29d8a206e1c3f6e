/* Stand-in for Compose's VisualTransformation: what a text field shows of its value. */
package androidx.compose.ui.text.input

fun interface VisualTransformation {
    fun filter(text: String): String

    companion object {
        val None = VisualTransformation { it }
    }
}

class PasswordVisualTransformation : VisualTransformation {
    override fun filter(text: String) = "\u2022".repeat(text.length)
}
