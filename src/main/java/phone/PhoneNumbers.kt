/*
 * The one phone-number normaliser, the key for comparing addresses and for number-to-name maps: a
 * number keeps its digits (any script's digits become 0-9) and a leading +, so "+1 (555) 010-0123"
 * and "+15550100123" match; an address with letters (a sender name) is only trimmed and lower-cased.
 */
package phone

object PhoneNumbers {
    @JvmStatic
    fun normalize(number: String): String {
        val trimmed = number.trim()
        if (trimmed.any { it.isLetter() }) return trimmed.lowercase()
        val digits = trimmed.filter { it.isDigit() }.map { Character.digit(it, 10) }.joinToString("")
        return if (trimmed.startsWith("+")) "+$digits" else digits
    }
}
