/* Stand-in for Compose text-field values under compiled-form names. */
package S0

/** CommitTextCommand. */
class a_2(@JvmField val text: String, @JvmField val newCursorPosition: Int)

/** TextFieldValue: [a] the text, [b] the selection (start in the high 32 bits, end in the low). */
class z_2(@JvmField val a: String, @JvmField val b: Long) {
    companion object {
        /** copy(text, selection). */
        fun a(value: z_2, text: String, selection: Long, defaults: Int) = z_2(text, selection)
    }
}
