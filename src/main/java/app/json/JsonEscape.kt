/*
 * Writes a string as a quoted JSON literal, looking up escapes in a table built once in init.
 */
package app.json

object JsonEscape {
    val ESCAPE_STRINGS = arrayOfNulls<String>(93)
    // Per character: 1 for \u escapes, otherwise the character written after the backslash
    val ESCAPE_BYTES = ByteArray(93)
    /**
     * Unescaped runs are copied in bulk between escapes. Characters with code 93 or higher are
     * never escaped. For example, a"b becomes "a\"b".
     */
    fun appendEscaped(builder: StringBuilder, value: String) {
        builder.append('"')
        var start = 0
        for (i in 0 until value.length) {
            val c = value[i]
            val escaped = if (c.code < ESCAPE_STRINGS.size) ESCAPE_STRINGS[c.code] else null
            if (escaped != null) {
                builder.append(value, start, i)
                builder.append(escaped)
                start = i + 1
            }
        }
        // A start of 0 means nothing was escaped, so the whole value is appended at once.
        if (start != 0) builder.append(value, start, value.length) else builder.append(value)
        builder.append('"')
    }

    init {
        run {
            var i = 0
            while (i < 32) {
                ESCAPE_STRINGS[i] = "\\u" + toHexDigit(i shr 12) + toHexDigit(i shr 8) + toHexDigit(i shr 4) + toHexDigit(i)
                i++
            }
        }
        ESCAPE_STRINGS['"'.code] = "\\\""
        ESCAPE_STRINGS['\\'.code] = "\\\\"
        ESCAPE_STRINGS['\t'.code] = "\\t"
        ESCAPE_STRINGS['\b'.code] = "\\b"
        ESCAPE_STRINGS['\n'.code] = "\\n"
        ESCAPE_STRINGS['\r'.code] = "\\r"
        ESCAPE_STRINGS['\u000c'.code] = "\\f"
        var i = 0
        while (i < 32) {
            ESCAPE_BYTES[i] = 1
            i++
        }
        ESCAPE_BYTES['"'.code] = '"'.code.toByte()
        ESCAPE_BYTES['\\'.code] = '\\'.code.toByte()
        ESCAPE_BYTES['\t'.code] = 't'.code.toByte()
        ESCAPE_BYTES['\b'.code] = 'b'.code.toByte()
        ESCAPE_BYTES['\n'.code] = 'n'.code.toByte()
        ESCAPE_BYTES['\r'.code] = 'r'.code.toByte()
        ESCAPE_BYTES['\u000c'.code] = 'f'.code.toByte()
    }

    /**
     * Keeps the low nibble. 48 is '0', and 87 plus 10 is 'a', so 11 gives 'b', in lowercase.
     */
    fun toHexDigit(i: Int): Char {
        var digit = i and 0xf
        if (digit < 10) {
            digit += 48
        } else {
            digit += 87
        }
        return digit.toChar()
    }
}
