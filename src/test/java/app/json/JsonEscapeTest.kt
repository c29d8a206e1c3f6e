/*
 * Checks that JsonEscape.appendEscaped wraps text in quotes, leaves non-ASCII letters as they are,
 * and escapes quotes, backslashes and control characters.
 */
package app.json

import org.junit.Assert.assertEquals
import org.junit.Test

class JsonEscapeTest {
    private fun escape(s: String) = StringBuilder().also { JsonEscape.appendEscaped(it, s) }.toString()

    @Test
    fun quotesAndEscapes() {
        assertEquals("\"plain é\"", escape("plain é"))
        assertEquals("\"a\\\"b\\\\c\\t\\b\\n\\r\\f\\u001fz\"", escape("a\"b\\c\t\b\n\r\u000c\u001fz"))
    }
}
